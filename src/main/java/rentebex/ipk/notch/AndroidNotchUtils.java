package rentebex.ipk.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets the game's full-screen window reach into a display cutout (notch) on its short edges.
 */
public class AndroidNotchUtils {

    public static void notch(Context context) {
        // The cutout mode exists from Android P (API 28). Older systems and contexts that are not
        // activities are left untouched.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // The changed params take effect only through setAttributes.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
