package rentebex.ipk.ad;

/**
 * An ad that can also hand its data to the game, which draws it itself (native ad).
 */
public interface NativeGetAd {
    /**
     * Must not return null, because AdWeightConfig unboxes it in a condition.
     */
    Boolean isReadyNativeAd();

    ADNativeData getNativeData();

    void initNativeAd();

    void showNativeAd();

    void clickNativeAd();

    void closeNativeAd();

    void loadNativeAd();
}
