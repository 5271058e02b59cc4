package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	RegisterClickListener(ECRegisterActivity paramECRegisterActivity) {
		this.activity = paramECRegisterActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Every click on the attached view goes to onNextClick.
		this.activity.onNextClick();
	}
}
