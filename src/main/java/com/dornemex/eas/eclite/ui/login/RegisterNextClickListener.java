/*
 * Next-button handler on the register screen that branches on from. A value of 0 calls openLogin.
 * A value of 1 adds the inviter profile, the from value and two extra key/value pairs to the
 * activity's bundle, then opens ECLoginActivity with a slide transition. Other values do nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

class RegisterNextClickListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	RegisterNextClickListener(ECRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(this.activity.from == 0){
    		this.activity.openLogin();
    	}else if(this.activity.from == 1){
    		// The bundle is the activity's shared field, so these puts add to or overwrite
    		// whatever it already held.
    		this.activity.bundle.putSerializable("inviter_user_info", this.activity.inviterUserInfo);
    		this.activity.bundle.putInt("ACTION_EXTRA_FROM", this.activity.from);
    		this.activity.bundle.putString(this.activity.fromExtraKey, this.activity.fromExtraValue);
    		this.activity.bundle.putString(this.activity.qingExtraKey, this.activity.qingExtraValue);
    		ActivityNavigator.startActivityWithBundle(this.activity.activity, ECLoginActivity.class, this.activity.bundle);
    		this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    	}
	}
}
