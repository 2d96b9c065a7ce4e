/*
 * Shows a transparent busy dialog whose style, layout and message view are looked up by resource
 * name at runtime. show(String) opens the dialog, then fills in or hides the message line. show()
 * and isShowing() catch any exception from the framework and log it rather than letting it reach
 * the caller.
 */
package com.vallavan.lib.leto.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.util.MResource;

public class LoadingDialog extends AlertDialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, MResource.getIdByName(context,"R.style.LetoTransparentDialog"));
        // The back key can dismiss it, but taps outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getContext(),"R.layout.leto_loading_dialog"));
        messageView = (TextView) findViewById(MResource.getIdByName(getContext(),"R.id.loading_message"));
    }

    public void show(String message) {
        // show() goes first because onCreate, which finds messageView, runs when the dialog is
        // first shown.
        show();
        // A null or empty message also clears text left from an earlier call before hiding the
        // line.
        if(TextUtils.isEmpty(message)) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        }catch (Exception e){
            LetoTrace.e("LoadingDialog", e.getMessage());
        }
    }

    @Override
    public boolean isShowing() {
        // Stays false when the framework call throws.
        boolean isShowing = false;
        try {
            isShowing =  super.isShowing();
        }catch (Exception e){
            LetoTrace.e("LoadingDialog", e.getMessage());
        }
        return isShowing;
    }
}
