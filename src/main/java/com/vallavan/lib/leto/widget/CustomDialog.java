/*
 * Shows a bottom-anchored menu with three items and reports the tapped item's index to a listener.
 * The indexes are 0 for fl_transmit, 1 for fl_add_desktop and 2 for fl_cancel. Each tap reports
 * first and then closes the menu. showMenu stores the listener in a field that dismiss clears. The
 * click handlers, however, use the listener passed as the showMenu parameter.
 */
package com.vallavan.lib.leto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.util.MResource;

public class CustomDialog {

    private Dialog dialog;
    /**
     * Set by showMenu and nulled by dismiss. The click handlers read the parameter rather than
     * this field, so clearing it does not stop their callbacks.
     */
    private ConfirmDialogListener listener;

    public void showMenu(final Context mContext, final ConfirmDialogListener listener) {
        dismiss();
        this.listener = listener;

        View view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "R.layout.leto_main_menu"), null);

        dialog = new Dialog(mContext, MResource.getIdByName(mContext, "R.style.LetoCustomDialog"));
        dialog.setContentView(view);
        // Tapping outside closes the menu with no setItemClick call. Nothing in this class calls
        // cancel().
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.BOTTOM);
        lp.width = DeviceInfo.getWidth(mContext);
        final FrameLayout flTransmit = view.findViewById(MResource.getIdByName(mContext, "R.id.fl_transmit"));

        final FrameLayout flAddDesktop = view.findViewById(MResource.getIdByName(mContext, "R.id.fl_add_desktop"));

        final FrameLayout flCancel = view.findViewById(MResource.getIdByName(mContext, "R.id.fl_cancel"));

        flTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setItemClick(0);
                }
                dialog.dismiss();
            }
        });

        flAddDesktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setItemClick(1);
                }
                dialog.dismiss();
            }
        });

        flCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setItemClick(2);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared only when a dialog exists, so calling dismiss before any showMenu leaves the
            // field as it is.
            listener = null;
        }
    }

    public interface ConfirmDialogListener {
        void setItemClick(int index);
        void cancel();
    }
}
