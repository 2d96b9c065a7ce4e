package rentebex.ipk.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A banner: a strip over the game that show() attaches and close() takes away. mContainer holds
 * it while shown.
 */
public abstract class BannerAd extends Ad {
    protected ViewGroup mContainer;

    public BannerAd(Context context) {
        // This form logs events through Ad's default listener.
        super(context);
    }

    public BannerAd(Context context, AdListener listener) {
        super(context, listener);
    }

    /** A banner starts requesting its ad when made. */
    @Override
    protected void onInit() {
        mAdListener.onDataResuest();
    }

    /**
     * Takes the banner off screen; the unit itself lives on until destroy().
     */
    public abstract void close();
}
