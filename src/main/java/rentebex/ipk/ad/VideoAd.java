package rentebex.ipk.ad;

import android.content.Context;

/**
 * A rewarded video unit, made by class name with a listener; the constructor runs onInit. The
 * reward goes to the game through VideoAdService.reward().
 */
public abstract class VideoAd {
    protected Context mContext;
    protected AdListener mAdListener;
    public String adName;

    public VideoAd(Context context) {
        // Shares Ad's logging listener, so its events are only logged.
        this(context, new Ad.LogAdListener());
    }

    public VideoAd(Context context, AdListener listener) {
        mContext = context;
        mAdListener = listener;
        // Runs before the subclass's field initialisers, as in Ad.
        onInit();
    }

    protected abstract void onInit();

    public abstract boolean show();

    public abstract void destroy();
}
