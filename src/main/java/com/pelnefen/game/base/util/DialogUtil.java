package com.pelnefen.game.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.vallavan.lib.leto.widget.LoadingDialog;

/**
 * The one loading dialog the platform's screens share, and the spinner's rotation.
 */
public class DialogUtil {
    /**
     * There is only one dialog at a time across all screens. showDialog replaces it and
     * dismissDialog clears it.
     */
    private static LoadingDialog dialog;

    /** Shows the loading dialog with the message, in place of an earlier one. */
    public static LoadingDialog showDialog(Context context, String msg) {
        // Closes the earlier dialog first, so that one isn't left open with nothing pointing to
        // it.
        dismissDialog();
        dialog = new LoadingDialog(context);
        dialog.show(msg);
        return dialog;
    }

    /** Closes the loading dialog; callable from any thread. */
    public static void dismissDialog() {
        // Off the main thread, the call re-posts itself to the main thread and returns at once,
        // before the dialog closes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            });
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog wasn't showing, so a later dismiss does nothing.
        dialog = null;
    }

    /** An endless turn about the view's centre, one a second. */
    public static Animation rotaAnimation() {
        // 0.5 of the view's own width and height is its centre.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        // Linear, so the speed is even and there is no pause at each turn's joint.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
