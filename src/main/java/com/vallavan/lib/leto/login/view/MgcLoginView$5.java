package com.vallavan.lib.leto.login.view;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.bean.LoginResultBean;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.login.MgcLoginListener;
import com.pelnefen.game.base.http.HttpCallbackDecode;

class MgcLoginView$5 extends HttpCallbackDecode<LoginResultBean>{
	MgcLoginView loginView;
	
	@Override
	public void onDataSuccess(LoginResultBean data) {
		onLoginResult(data);
	}

	public void onLoginResult(LoginResultBean result){
		// The token, agent game and user id are saved before the listener is called, so it can
		// read the new session.
		if(result!=null){
			LoginControl.saveUserToken(result.getUser_token());
            LoginControl.setAgentgame(result.getAgentgame());
	        LoginControl.setUserId(result.getMem_id());
	        MgcLoginListener mgcLoginListener=LetoManager.getInstance().getOnLoginListener();
	        if(mgcLoginListener!=null){
	        	mgcLoginListener.loginSuccess();
	        }
			// Closing the activity is the final step and happens only for a non-null result.
			loginView.loginActivity.callBackFinish();
		}
		
	}

	protected MgcLoginView$5() {
		super(null, null);
	}

}
