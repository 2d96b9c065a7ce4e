package rentebex.ipk.ad;

/**
 * Receives a native ad for the game to draw; the game reports show, click and close on the ad.
 */
public interface NativeDataListener {
    /**
     * ad is the unit the game reports show, click and close to.
     */
    void onData(NativeGetAd ad, ADNativeData data);

    void onError(String error);
}
