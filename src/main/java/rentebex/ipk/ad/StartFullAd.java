package rentebex.ipk.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import rentebex.ipk.general.RUtils;

/**
 * A full-screen start (splash) ad. start() keeps the listener and takes the current activity's
 * splash_container, or lays a full-screen container over the activity, into which the subclass
 * puts its ad.
 */
public abstract class StartFullAd {
    protected ViewGroup mContainer;
    protected AdListener mAdListener;

    public Boolean start(AdListener listener) {
        mAdListener = listener;
        // The current context must be an Activity here, or the cast fails.
        Activity activity = (Activity) RUtils.getContext();
        mContainer = (ViewGroup) activity.findViewById(RUtils.getIdByName(activity, "id", "splash_container"));
        // Without a splash_container in the layout, a full-screen FrameLayout is laid over the
        // activity's content.
        if (mContainer == null) {
            mContainer = new FrameLayout(activity);
            activity.addContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Always true in this base form.
        return true;
    }
}
