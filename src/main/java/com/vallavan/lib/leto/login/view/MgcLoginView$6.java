package com.vallavan.lib.leto.login.view;

import android.view.View;
import android.widget.AdapterView;

import com.vallavan.lib.leto.model.UserInfo;

class MgcLoginView$6 implements AdapterView.OnItemClickListener{
	MgcLoginView loginView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup is closed first, then the chosen stored name is copied into the account field.
		loginView.recordPopup.dismiss();
		UserInfo info=loginView.userList.get(position);
		loginView.accountEdit.setText(info.username);
		
	}
}
