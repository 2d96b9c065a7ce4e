/*
 * Shows toasts, modal dialogs and a loading dialog for the game, and answers through the callback.
 * mToast holds the last toast so a new one can cancel it, and one LoadingDialog is made on first
 * use and then reused. showModal does not answer at once: it gives one ModalAnswer to both buttons
 * and the cancel listener, and that object sends the single result when the user acts. onDestroy
 * closes the loading dialog and cancels the toast.
 */
package com.vallavan.lib.leto.api.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnefen.game.base.util.MResource;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.widget.LoadingDialog;
import com.vallavan.lib.leto.widget.ModalDialog;

import org.json.JSONObject;

/**
 * The game's dialogs: showToast {title, duration} / hideToast; showModal {title, content,
 * showCancel, cancelText, cancelColor, confirmText, confirmColor} -> {confirm, cancel} once the user
 * answers (ModalDialog); showLoading {title} / hideLoading (LoadingDialog).
 */
@LetoApi(names = {
        "showToast",
        "hideToast",
        "showModal",
        "showLoading",
        "hideLoading"
})
public class DialogModule extends AbsModule {
    // The last toast shown, kept so that the next showToast or hideToast can cancel it.
    private Toast mToast;
    private LoadingDialog mLoading;

    public DialogModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void showToast(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        String title = json == null ? null : json.optString("title");
        if (TextUtils.isEmpty(title)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("title is not set")));
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        // Toast has only two lengths, so duration in ms is mapped: over 2000 gives long, else
        // short. For example, the default 1500 and also 2000 give short, while 2001 gives long.
        mToast = Toast.makeText(mContext, title, json.optInt("duration", 1500) > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.show();
        callback.onResult(packageResultData(event, 0, null));
    }

    public void hideToast(String event, String params, IApiCallback callback) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        callback.onResult(packageResultData(event, 0, null));
    }

    public void showModal(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // Fails only when both title and content are empty; either one alone is enough.
        if (json == null || TextUtils.isEmpty(json.optString("title")) && TextUtils.isEmpty(json.optString("content"))) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("title or content must be set")));
            return;
        }
        ModalDialog dialog = new ModalDialog(mContext);
        ModalAnswer answer = new ModalAnswer(event, callback);
        dialog.setTitle(json.optString("title"));
        dialog.setMessage(json.optString("content"));
        if (json.optBoolean("showCancel", true)) {
            // Button labels fall back to the host app's cancel and confirm strings, looked up by
            // resource name at run time.
            dialog.setLeftButton(json.optString("cancelText", mContext.getString(MResource.getIdByName(mContext, "R.string.cancel"))), answer);
            dialog.setLeftButtonTextColor(json.optString("cancelColor", "#000000"));
        } else {
            // Without a cancel button, the left button and the view named line_v are hidden,
            // leaving only the confirm button.
            dialog.findViewById(MResource.getIdByName(mContext, "R.id.dlg_left_btn")).setVisibility(View.GONE);
            dialog.findViewById(MResource.getIdByName(mContext, "R.id.line_v")).setVisibility(View.GONE);
        }
        // The same ModalAnswer serves both buttons and tells them apart by view id.
        dialog.setRightButton(json.optString("confirmText", mContext.getString(MResource.getIdByName(mContext, "R.string.confirm"))), answer);
        dialog.setRightButtonTextColor(json.optString("confirmColor", "#3CC51F"));
        // Cancelling the dialog without a button, as with the back key, answers as not confirmed.
        dialog.setOnCancelListener(answer);
        dialog.show();
    }

    /** The answer to one showModal, given once: the button pressed, or cancel when the dialog is closed. */
    private class ModalAnswer implements View.OnClickListener, DialogInterface.OnCancelListener {
        private final String event;
        private final IApiCallback callback;
        /**
         * Guards the single answer, so a click followed by a cancel, or two clicks, still sends
         * only one result.
         */
        private boolean answered;

        ModalAnswer(String event, IApiCallback callback) {
            this.event = event;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // Any view other than the right button counts as not confirmed.
            answer(v.getId() == MResource.getIdByName(mContext, "R.id.dlg_right_btn"));
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            answer(false);
        }

        private void answer(boolean confirm) {
            if (!answered) {
                answered = true;
                JSONObject data = ApiParams.put(new JSONObject(), "confirm", confirm);
                // confirm and cancel are always opposite: {confirm: true, cancel: false} for the
                // right button and the reverse otherwise, with code 0 in both cases.
                callback.onResult(packageResultData(event, 0, ApiParams.put(data, "cancel", !confirm)));
            }
        }
    }

    public void showLoading(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        String title = json == null ? null : json.optString("title");
        if (TextUtils.isEmpty(title)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("title is not set")));
            return;
        }
        // A second showLoading calls show on the same dialog again with the new title, rather than
        // making another one.
        if (mLoading == null) {
            mLoading = new LoadingDialog(mContext);
        }
        mLoading.show(title);
        callback.onResult(packageResultData(event, 0, null));
    }

    public void hideLoading(String event, String params, IApiCallback callback) {
        // Hiding when nothing is showing still succeeds.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        callback.onResult(packageResultData(event, 0, null));
    }

    @Override
    public void onDestroy() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
