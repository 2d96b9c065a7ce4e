/*
 * Builds and shows a full-screen dialog for a rewarded video ad and ties it to the video provider.
 * The close click goes to the listener's close, and the back key goes through cancel. Every
 * dismissal, by any route, calls the provider's dissmiss. The provider is set up and given the
 * view, the ad and the listener before the dialog is shown.
 */
package com.vallavan.lib.leto.api.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.vallavan.lib.leto.api.ad.AdViewBuild;
import com.vallavan.lib.leto.api.ad.AdViewVideoProvider;
import com.vallavan.lib.leto.api.bean.AdViewBean;

/**
 * The full-screen dialog of a rewarded video ad: the video layout of AdViewBuild, played by
 * AdViewVideoProvider. Its close label calls close(), the back key cancel(); a play error comes
 * to error() from the provider.
 */
public class AdDialog {

    public interface ConfirmDialogListener {
        void close();

        void cancel();

        void error(String msg);
    }

    public static Dialog showVideo(Context context, AdViewBean adViewBean, final ConfirmDialogListener listener) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The close click only reports to the listener; this code doesn't dismiss the dialog.
        View view = AdViewBuild.initVideoView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.close();
            }
        });
        dialog.setContentView(view);
        // Touches outside the dialog don't cancel it, so cancel comes only from the back key or a
        // cancel call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.cancel();
            }
        });
        final AdViewVideoProvider provider = AdViewVideoProvider.getInstance(context);
        // Runs on every dismiss, including the one that follows a cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                provider.dissmiss();
            }
        });
        // init runs before loadVideoAdData, which plays into the view built above and reports
        // errors to the listener.
        provider.init();
        provider.loadVideoAdData(context, view, adViewBean, listener);
        dialog.show();
        return dialog;
    }
}
