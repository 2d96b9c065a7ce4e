package com.vallavan.lib.leto.login.view;

import com.vallavan.lib.leto.model.SmsSendResultBean;
import com.pelnefen.game.base.http.HttpCallbackDecode;

/**
 * Callback for the SMS request; a successful reply starts the 120 second resend countdown.
 */
class MgcLoginView$4 extends HttpCallbackDecode<SmsSendResultBean>{
	MgcLoginView loginView;
	
	@Override
	public void onDataSuccess(SmsSendResultBean data) {
		onSmsSent(data);
	}

  public void onSmsSent(SmsSendResultBean result){
      if(result!=null){
          loginView.startCountdown(120);
      }
  }

	protected MgcLoginView$4() {
		super(null, null);
	}

}
