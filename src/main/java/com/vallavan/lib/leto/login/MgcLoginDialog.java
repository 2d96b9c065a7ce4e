/*
 * Shows a centered login dialog with account and SMS-code fields. Sending a code calls
 * SendSmsInteract and, on success, starts a 120-second button countdown driven by the Handler;
 * submitting validates both fields and calls LoginInteract, whose result closes the dialog and
 * reaches the MgcLoginListener. The last saved account is prefilled, and dismiss stops the
 * countdown as well as closing the dialog.
 */
package com.vallavan.lib.leto.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.vallavan.lib.leto.api.bean.LoginErrorMsg;
import com.vallavan.lib.leto.db.impl.UserLoginInfodao;
import com.vallavan.lib.leto.model.UserInfo;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.vallavan.lib.leto.utils.RegExpUtil;
import com.pelnefen.game.base.util.MResource;
import com.welvivex.log.T;

public class MgcLoginDialog {
    private Dialog dialog;

    private EditText accountEdit;
    private EditText smsCodeEdit;
    private Button submitButton;
    private Button sendSmsButton;
    private LoginInteract.LoginListener loginListener;
    /**
     * Bound to the looper of the thread that creates this object; every countdown step is posted
     * here.
     */
    Handler handler = new Handler();

    /**
     * The remaining seconds live in the button's tag, so each delayed step reads the tag and calls
     * back with one less. Example: 120 shows 120 plus the unit text, a second later 119, and after
     * 120 steps 0 restores the label and re-enables clicks.
     */
    private void updateSmsCountdown(int countdown) {
        sendSmsButton.setTag(countdown);
        if (countdown <= 0) {
            sendSmsButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            sendSmsButton.setClickable(true);
        } else {
            sendSmsButton.setClickable(false);
            sendSmsButton.setText(countdown + "\u79d2");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int oldCountDown = (int) sendSmsButton.getTag();
                    updateSmsCountdown(oldCountDown - 1);
                }
            }, 1000);
        }
    }

    public void showLogin(final Context context, final MgcLoginListener listener) {
        // Any earlier dialog and pending countdown are cleared before a new dialog is built.
        dismiss();

        View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "leto_sdk_dialog_login"), null);
        // Wraps the caller's listener: success closes the dialog before loginSuccess, while
        // failure leaves it open and passes code and message in a LoginErrorMsg.
        loginListener = new LoginInteract.LoginListener() {
            @Override
            public void onSuccess() {
                if (dialog != null) dialog.dismiss();
                if (listener != null) listener.loginSuccess();
            }


            @Override
            public void onFail(String code, String mes) {
                if (listener != null) listener.loginError(new LoginErrorMsg(code, mes));
            }
        };

        accountEdit = (EditText) view.findViewById(MResource.getIdByName(context, "R.id.mgc_sdk_et_loginAccount"));
        smsCodeEdit = (EditText) view.findViewById(MResource.getIdByName(context, "R.id.mgc_sdk_et_sms_code"));
        submitButton = (Button) view.findViewById(MResource.getIdByName(context, "R.id.mgc_sdk_btn_loginSubmit"));
        sendSmsButton = (Button) view.findViewById(MResource.getIdByName(context, "R.id.mgc_sdk_btn_send_sms_code"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both buttons do nothing.
                if (listener != null) {
                    String mobile = accountEdit.getText().toString().trim();
                    String smsCode = smsCodeEdit.getText().toString().trim();
                    // Checked here as well as in LoginInteract, so a toast appears before any
                    // request is attempted.
                    if (!RegExpUtil.isMobileNumber(mobile)) {
                        T.s(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                        return;
                    }
                    if (TextUtils.isEmpty(smsCode)) {
                        T.s(context, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                    LoginInteract.submitLogin(context, mobile, smsCode, loginListener);
                }
            }
        });
        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String mobile = accountEdit.getText().toString().trim();
                    if (!RegExpUtil.isMobileNumber(mobile)) {
                        T.s(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                        return;
                    }
                    // A failed send leaves the button clickable with no countdown.
                    SendSmsInteract.sendSMS(context, mobile, new SendSmsInteract.SendSmsListener() {
                        @Override
                        public void onSuccess() {
                           updateSmsCountdown(120);
                        }

                        @Override
                        public void onFail(String code, String mes) {

                        }
                    });
                }
            }
        });

        dialog = new Dialog(context, MResource.getIdByName(context, "R.style.LetoCustomDialog"));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DeviceInfo.getWidth(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The most recent saved login prefills the account field; the code field stays empty.
        UserInfo cur = UserLoginInfodao.getInstance(context).getUserInfoLast();
        if (cur != null) {
            accountEdit.setText(cur.username);
        }
        dialog.show();
    }


    public void dismiss() {
        // Passing null removes every pending callback on this handler, which stops the countdown.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) dialog.dismiss();
    }

    public interface LoginDialogListener {
        public void onloginSuccess();

        public void onloginFail();
    }
}
