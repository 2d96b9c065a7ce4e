package rentebex.ipk.general;

/**
 * Result of BitmapDataHandler.loadImage.
 */
public interface LoadedCallBack {
    /**
     * Either the exception's text, or the address with its HTTP status.
     */
    void onError(String error);

    /** path: the local file holding the image. */
    void onComplete(String path);
}
