/*
 * Logs in automatically with the most recently stored account whenever this view is shown, and
 * falls back to the manual login view when it cannot. Showing the view reads the last saved user
 * and posts the credentials to the quick-login endpoint. A success is applied only after a
 * 3-second delay and only if the view is still visible at that moment. A failed request or a tap
 * on the change-account text swaps this view for the manual login view through the shared
 * ViewStackManager. Detaching clears the handler, which drops any pending completion.
 */
package com.vallavan.lib.leto.login.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.bean.LoginRequestBean;
import com.vallavan.lib.leto.api.bean.LoginResultBean;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.db.impl.UserLoginInfodao;
import com.vallavan.lib.leto.login.MgcLoginActivity;
import com.vallavan.lib.leto.login.MgcLoginListener;
import com.vallavan.lib.leto.model.UserInfo;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.DialogUtil;
import com.pelnefen.game.base.util.MResource;

public class MgcFastLoginView extends FrameLayout implements View.OnClickListener{
	private static final String TAG=MgcFastLoginView.class.getSimpleName();
	ImageView loadingImage;
	TextView userNameView;
	TextView changeCountView;
	LinearLayout fastLoginLayout;
	private MgcLoginActivity loginActivity;
	private ViewStackManager viewStack;
	Handler handler=new Handler();
	public MgcFastLoginView(Context context) {
		super(context);
		initView();
	}

	public MgcFastLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MgcFastLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	private void initView(){
		// The cast means this view can only be created with an MgcLoginActivity as its context;
		// any other context throws ClassCastException.
		loginActivity=(MgcLoginActivity) getContext();
		viewStack=ViewStackManager.getInstance(loginActivity);
		// The layout and ids are resolved by name at runtime through MResource, so resources with
		// exactly these names must exist in the host package.
		LayoutInflater.from(getContext()).inflate(MResource.getIdByName(getContext(), "layout","mgc_sdk_include_fast_login"),this);
		loadingImage=(ImageView) findViewById(MResource.getIdByName(getContext(), "id","mgc_sdk_iv_fastLoading"));
		userNameView=(TextView) findViewById(MResource.getIdByName(getContext(), "id","mgc_sdk_tv_fastUserName"));
		changeCountView=(TextView) findViewById(MResource.getIdByName(getContext(), "id","mgc_sdk_tv_fastChangeCount"));
		fastLoginLayout=(LinearLayout)findViewById(MResource.getIdByName(getContext(),"id","mgc_sdk_ll_fast_login"));
		
		changeCountView.setOnClickListener(this);
		
		loadingImage.setAnimation(DialogUtil.rotaAnimation());
		
	}
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the inflated root (child 0) has its horizontal margins reloaded from the dimension
		// resource, so a rotation picks up orientation-specific values; with no child, nothing
		// changes.
		if(getChildCount()>0){
			FrameLayout.LayoutParams params=(LayoutParams) getChildAt(0).getLayoutParams();
			params.leftMargin=(int)getResources().getDimension(
					MResource.getIdByName(loginActivity,"R.dimen.mgc_sdk_activity_horizontal_margin"));
			params.rightMargin=params.leftMargin;
		}
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Each call with VISIBLE rereads the last saved user and starts a fresh login request;
		// other visibility values only hide the view.
		if(visibility==VISIBLE){
			UserLoginInfodao dao=UserLoginInfodao.getInstance(loginActivity);
			UserInfo last=dao.getUserInfoLast();
			// A stored user without both a name and a password cannot be used for an automatic
			// login, so the manual view is pushed before this one is removed.
			if(last==null||TextUtils.isEmpty(last.username)||TextUtils.isEmpty(last.password)){
				viewStack.addView(loginActivity.getMgcLoginView());
				viewStack.removeView(this);
			}else{
				userNameView.setText(last.username);
				loginWithAccount(last.username, last.password);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Only the change-account text is registered with this listener, so this is the single
		// path by which a user aborts the automatic login.
		if(v.getId()==changeCountView.getId()){
			viewStack.addView(loginActivity.getMgcLoginView());
			viewStack.removeView(this);
		}
	}

	private void loginWithAccount(String account,String password){
		LoginRequestBean bean=new LoginRequestBean();
		bean.setUsername(account);
		bean.setPassword(password);
		// The request bean is serialised to JSON; the same HttpParamsBuild supplies both the
		// request parameters and the auth key the callback uses to decode the response.
		HttpParamsBuild build=new HttpParamsBuild(new Gson().toJson(bean));
		HttpCallbackDecode<LoginResultBean> callback=new HttpCallbackDecode<LoginResultBean>(loginActivity,build.getAuthkey()) {
			@Override
			public void onDataSuccess(LoginResultBean data) {
				onLoginResult(data);
			}
			public void onLoginResult(final LoginResultBean result){
				// finish the login after a short delay, only if this view is still shown
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// This check runs when the delay ends, not when the response arrives. If
						// the user switched to manual login during those 3 seconds, the result is
						// ignored and no token is stored.
						if(result!=null&&getVisibility()==View.VISIBLE){
							LoginControl.saveUserToken(result.getUser_token());
					        LoginControl.setUserId(result.getMem_id());
					        MgcLoginListener mgcLoginListener=LetoManager.getInstance().getOnLoginListener();
					        if(mgcLoginListener!=null){
					        	mgcLoginListener.loginSuccess();
					        }
					        loginActivity.callBackFinish();
						}
					}
				}, 3000);
		        
			}
			@Override
			public void onFailure(String errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Any request failure leaves the user on the manual login form instead of
				// retrying.
				viewStack.addView(loginActivity.getMgcLoginView());
				viewStack.removeView(MgcFastLoginView.this);
			};
		};
		((HttpCallbackDecode<?>) callback).setShowTs(true);
		callback.setLoadingCancel(false);
		// With the callback's own loading indicator turned off, only this view's rotating image
		// shows that the request is in progress.
		callback.setShowLoading(false);
		callback.setLoadMsg("正在登录...");
		RxVolley.post(SdkApi.getQuickLogin(), build.getHttpParams(), callback);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing every queued callback cancels a delayed login completion, so a view that has
		// already left the window never finishes the activity.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
	}
}
