/*
 * Provides a phone-number login form that uses an SMS verification code. Tapping the send button
 * validates the number and asks SendSmsInteract for a code. Once sending succeeds, the button is
 * locked behind a 120-second countdown kept in its tag. Tapping submit validates the number and
 * the code, then calls LoginInteract.submitLogin. On success, loginListener reports the login to
 * LetoManager's listener and finishes the activity. The account field is prefilled from the last
 * stored user. Nested helpers handle a remembered-account list with delete buttons, fill the field
 * from a picked entry, and define HTTP callbacks that store the login token; each reaches the
 * outer view through its loginView field.
 */
package com.vallavan.lib.leto.login.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.bean.LoginResultBean;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.db.impl.UserLoginInfodao;
import com.vallavan.lib.leto.login.LoginInteract;
import com.vallavan.lib.leto.login.MgcLoginActivity;
import com.vallavan.lib.leto.login.MgcLoginListener;
import com.vallavan.lib.leto.login.SendSmsInteract;
import com.vallavan.lib.leto.model.SmsSendResultBean;
import com.vallavan.lib.leto.model.UserInfo;
import com.vallavan.lib.leto.utils.RegExpUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.welvivex.log.T;

import java.util.List;

public class MgcLoginView extends FrameLayout implements View.OnClickListener{
	private static final String TAG=MgcLoginView.class.getSimpleName();
	RelativeLayout loginLayout;
	MgcLoginActivity loginActivity;
	EditText accountEdit;
	private EditText smsCodeEdit;
	private Button submitButton;
	private Button sendSmsButton;

	private ViewStackManager viewStack;
	PopupWindow recordPopup;
	
	private RecordUserAdapter recordAdapter;
	
	List<UserInfo> userList;
	private LoginInteract.LoginListener loginListener;

  private boolean countingDown = false;
	public MgcLoginView(Context context) {
		super(context);
		initView();
	}

	public MgcLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MgcLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

   Handler handler = new Handler();


  /**
   * Counts down one second per call. The remaining value is written to the button tag first, and
   * each delayed run reads the tag and calls again with one less. For example, 120 shows "120秒",
   * then 119 a second later, and so on down to 0, which restores the original label and makes the
   * button clickable again.
   */
  final void startCountdown(int seconds){
    sendSmsButton.setTag(seconds);

    // Zero or any negative value ends the countdown, so a non-positive start simply resets the
    // button.
    if(seconds <= 0){
      sendSmsButton.setText("获取验证码");
      sendSmsButton.setClickable(true);
    }else{
      sendSmsButton.setClickable(false);
      sendSmsButton.setText(seconds + "秒");
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // The tag holds a boxed Integer, and this cast unboxes it; the value is always the one
          // written by the most recent call.
          int second = (int)sendSmsButton.getTag();
          startCountdown(second - 1);
        }
      }, 1000L);
    }
  }

	private void initView(){
		loginActivity=(MgcLoginActivity) getContext();
		viewStack=ViewStackManager.getInstance(loginActivity);
		LayoutInflater.from(getContext()).inflate(MResource.getIdByName(getContext(), "layout","mgc_sdk_include_login_merge"),this);
		loginLayout=(RelativeLayout) findViewById(MResource.getIdByName(getContext(), "R.id.mgc_sdk_rl_login"));
		accountEdit=(EditText) findViewById(MResource.getIdByName(getContext(), "R.id.mgc_sdk_et_loginAccount"));
        smsCodeEdit=(EditText) findViewById(MResource.getIdByName(getContext(), "R.id.mgc_sdk_et_sms_code"));
		submitButton=(Button) findViewById(MResource.getIdByName(getContext(), "R.id.mgc_sdk_btn_loginSubmit"));
		sendSmsButton =(Button) findViewById(MResource.getIdByName(getContext(), "R.id.mgc_sdk_btn_send_sms_code"));
		submitButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
		
		UserLoginInfodao dao=UserLoginInfodao.getInstance(loginActivity);
		UserInfo last=dao.getUserInfoLast();
		// Only the user name is prefilled; the SMS code must always be entered again.
		if(last!=null){
			accountEdit.setText(last.username);
		}

		// The same listener instance is passed to every submit, so repeated taps all finish
		// through this path.
		loginListener = new LoginInteract.LoginListener() {
			@Override
			public void onSuccess() {
				T.s(loginActivity.getApplicationContext(),"登录成功");
				// As LoginCallback does: the login listener hears it and the screen closes as a
				// finished login (finish() alone reported a cancel).
				MgcLoginListener mgcLoginListener=LetoManager.getInstance().getOnLoginListener();
				if(mgcLoginListener!=null){
					mgcLoginListener.loginSuccess();
				}
				// callBackFinish closes the screen as a completed login, after the external
				// listener has been told.
				loginActivity.callBackFinish();
			}

			@Override
			public void onFail(String errorNo, String strMsg) {

			}
		};
	}
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(getChildCount()>0){
			FrameLayout.LayoutParams params=(LayoutParams) getChildAt(0).getLayoutParams();
			params.leftMargin=(int)getResources().getDimension(
					MResource.getIdByName(loginActivity,"R.dimen.mgc_sdk_activity_horizontal_margin"));
			params.rightMargin=params.leftMargin;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==submitButton.getId()){
			// Both fields are trimmed, so surrounding spaces neither fail the phone check nor
			// count as a code.
			String account=accountEdit.getText().toString().trim();
            String smsCode = smsCodeEdit.getText().toString().trim();
			// The phone number is checked before the code, so when both are invalid only the
			// phone-number message appears.
			if(!RegExpUtil.isMobileNumber(account)){
				T.s(loginActivity, "请输入正确的手机号");
			}else if(TextUtils.isEmpty(smsCode)){
                T.s(loginActivity, "验证码不能为空");
            }else{
				LoginInteract.submitLogin(loginActivity,account,smsCode, loginListener);
			}
		}

        else if(v.getId()==sendSmsButton.getId()){
            String account=accountEdit.getText().toString().trim();
            if(!RegExpUtil.isMobileNumber(account)){
                T.s(loginActivity, "请输入正确的手机号");
            }else{
                // The button locks only after the send succeeds; a failure shows a toast and
                // leaves the button clickable for another try.
                SendSmsInteract.sendSMS(loginActivity, account, new SendSmsInteract.SendSmsListener() {
                    @Override
                    public void onSuccess() {
                        startCountdown(120);
                    }

                    @Override
                    public void onFail(String errorNo, String strMsg) {
                        T.s(loginActivity, "发送失败");
                    }
                });
            }
        }
	}
	/**
	 * Every method reads the list and the activity through loginView, so that field must point at
	 * the outer view before the adapter is used.
	 */
	private class RecordUserAdapter extends BaseAdapter{
		MgcLoginView loginView;


		@Override
		public int getCount() {
			return loginView.userList.size();
		}

		@Override
		public Object getItem(int position) {
			return loginView.userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=convertView;
			// A recycled row is reused and only rebound below, so rows are inflated only while the
			// list has no rows to recycle.
			if(view==null){
				view=LayoutInflater.from(loginView.loginActivity).inflate(
						MResource.getIdByName(loginView.loginActivity, "R.layout.mgc_sdk_pop_record_account_list_item"), null);
			}
			TextView userNameTextView=(TextView) view.findViewById(MResource.getIdByName(loginView.loginActivity, "R.id.mgc_sdk_tv_username"));
			ImageView deleteImageView=(ImageView) view.findViewById(MResource.getIdByName(loginView.loginActivity, "R.id.mgc_sdk_iv_delete"));
			// The delete listener is set again on every bind and uses the position captured at
			// that time.
			deleteImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the field currently shows the account being deleted, it is cleared so a
					// removed account is not left in the form.
					if(loginView.accountEdit.getText().toString().trim().equals(loginView.userList.get(position).username)){
						loginView.accountEdit.setText("");
					}
					// The record is deleted from the database before it is removed from the
					// in-memory list, because the name is read from the list by position.
					UserLoginInfodao.getInstance(loginView.loginActivity).deleteUserLoginByName(loginView.userList.get(position).username);
					loginView.userList.remove(position);
					if(loginView.recordAdapter!=null){
						// When the last remembered account is removed, the popup is closed, since
						// an empty list has nothing left to show.
						if(loginView.userList.isEmpty()){
							loginView.recordPopup.dismiss();
						}
						notifyDataSetChanged();
					}
				}
			});
			userNameTextView.setText(loginView.userList.get(position).username);
			return view;
		}
	}

	class SmsSendCallback extends HttpCallbackDecode<SmsSendResultBean>{
		MgcLoginView loginView;
	
		@Override
		public void onDataSuccess(SmsSendResultBean data) {
			onSmsSent(data);
		}

	  /**
	   * A non-null result starts the same 120-second countdown as the listener path in onClick.
	   */
	  public void onSmsSent(SmsSendResultBean result){
	      if(result!=null){
	          loginView.startCountdown(120);
	      }
	  }

		protected SmsSendCallback() {
			// Both constructor arguments passed to HttpCallbackDecode are null.
			super(null, null);
		}

	}

	class LoginCallback extends HttpCallbackDecode<LoginResultBean>{
		MgcLoginView loginView;
	
		@Override
		public void onDataSuccess(LoginResultBean data) {
			onLoginResult(data);
		}

		/**
		 * Unlike the automatic login, this path also stores the agentgame value and applies the
		 * result at once, with no delay and no visibility check.
		 */
		public void onLoginResult(LoginResultBean result){
			if(result!=null){
				LoginControl.saveUserToken(result.getUser_token());
	            LoginControl.setAgentgame(result.getAgentgame());
		        LoginControl.setUserId(result.getMem_id());
		        MgcLoginListener mgcLoginListener=LetoManager.getInstance().getOnLoginListener();
		        if(mgcLoginListener!=null){
		        	mgcLoginListener.loginSuccess();
		        }
				loginView.loginActivity.callBackFinish();
			}
		
		}

		protected LoginCallback() {
			super(null, null);
		}

	}

	class RecordItemClickListener implements AdapterView.OnItemClickListener{
		MgcLoginView loginView;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The popup is closed first, then the chosen user's name is copied into the account
			// field; the code field is left unchanged.
			loginView.recordPopup.dismiss();
			UserInfo info=loginView.userList.get(position);
			loginView.accountEdit.setText(info.username);
		
		}
	}
}
