package rentebex.ipk.ad;

/**
 * Events of one ad unit.
 */
public interface AdListener {
    /** The unit asked its network for an ad. */
    void onDataResuest();

    void onShow();

    /**
     * A failed request or show, with a reason fit for the log.
     */
    void onError(String error);

    void onDismissed();

    void onClick();
}
