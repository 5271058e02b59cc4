package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class ToggleDropdownClickListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	 ToggleDropdownClickListener(ECRegisterActivity paramECRegisterActivity) {
      this.activity = paramECRegisterActivity;
	
	}

	@Override
	public void onClick(View paramView) {
		UiHelper.hideKeyboard(this.activity);
		DropdownToggleHandler handler = new DropdownToggleHandler(this);
		// The toggle runs 100 ms after the keyboard hide request rather than in the same click.
		handler.sendEmptyMessageDelayed(0, 100L);
	}
}
