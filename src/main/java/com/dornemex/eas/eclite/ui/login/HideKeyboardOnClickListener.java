/*
 * Register-screen counterpart of HideKeyboardClickListener: any click hides the soft keyboard via
 * UiHelper, using the register activity's activity field.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class HideKeyboardOnClickListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	 HideKeyboardOnClickListener(ECRegisterActivity activity) {
      this.activity = activity;
	 	}

	@Override
	public void onClick(View v) {
		UiHelper.hideKeyboard(this.activity.activity);
	}
}
