/*
 * Shows a centred exit prompt with two choices. One choice is reported as onFavoriteExit and the
 * other as onExit, and each then closes the dialog. show first dismisses any dialog from an
 * earlier call and keeps the new one in the dialog field.
 */
package com.vallavan.lib.leto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.util.MResource;

public class ExitDialog {
    private Dialog dialog;

    public void show(final Context mContext, final ConfirmDialogListener listener) {
        dismiss();

        View view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "R.layout.leto_sdk_dialog_exit"), null);

        dialog = new Dialog(mContext, MResource.getIdByName(mContext, "R.style.LetoCustomDialog"));
        dialog.setContentView(view);
        // Tapping outside closes the prompt without any listener callback.
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);
        lp.width = DeviceInfo.getWidth(mContext);
        // The transparent window background lets only the layout's own shapes show.
        w.setBackgroundDrawableResource(android.R.color.transparent);

        Button btnFavoriteExit = view.findViewById(MResource.getIdByName(mContext, "R.id.mgc_sdk_btn_favorite_exit"));
        TextView btnExit = view.findViewById(MResource.getIdByName(mContext, "R.id.mgc_sdk_btn_exit"));

        btnFavoriteExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFavoriteExit();
                }
                dialog.dismiss();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit();
                }
                dialog.dismiss();
            }
        });


        // setFlags replaces every paint flag with the underline flag alone, so any flags set
        // earlier on this paint, such as anti-aliasing, are cleared.
        btnExit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ConfirmDialogListener {
        void onFavoriteExit();
        void onExit();
    }
}
