/*
 * Click listener that hides the keyboard at once, then toggles the saved-login dropdown 100 ms
 * later by sending message 0 to a new DropdownToggleHandler.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class ToggleDropdownClickListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	 ToggleDropdownClickListener(ECRegisterActivity activity) {
      this.activity = activity;
	
	}

	@Override
	public void onClick(View v) {
		UiHelper.hideKeyboard(this.activity);
		DropdownToggleHandler handler = new DropdownToggleHandler(this);
		handler.sendEmptyMessageDelayed(0, 100L);
	}
}
