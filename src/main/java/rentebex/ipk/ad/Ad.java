package rentebex.ipk.ad;

import android.content.Context;

import rentebex.utils.KSDK;

/**
 * A non-video ad unit (interstitial and the like), made by class name with a listener. The
 * constructor runs onInit, where the unit starts loading; show() is false when nothing is ready.
 */
public abstract class Ad {
    protected Context mContext;
    protected AdListener mAdListener;
    /** The name the unit is configured under (set by the manager). */
    public String adName;

    public Ad(Context context) {
        // With no listener given, events are only written to the log.
        this(context, new LogAdListener());
    }

    public Ad(Context context, AdListener listener) {
        mContext = context;
        mAdListener = listener;
        // onInit runs inside the base constructor, before the subclass's own field initialisers,
        // so it must not rely on them.
        onInit();
    }

    protected abstract void onInit();

    /**
     * False when nothing is ready. AdWeightConfig then tries the next ad in its order.
     */
    public abstract boolean show();

    public abstract void destroy();

    /** The listener of a unit made without one: its events go to the log. */
    static class LogAdListener implements AdListener {
        public void onDataResuest() {
            KSDK.logAd("广告请求");
        }

        public void onShow() {
            KSDK.logAd("广告展示");
        }

        public void onError(String error) {
            KSDK.waringAd("广告错误:" + error);
        }

        public void onDismissed() {
            KSDK.logAd("广告关闭");
        }

        public void onClick() {
            KSDK.logAd("广告点击");
        }
    }
}
