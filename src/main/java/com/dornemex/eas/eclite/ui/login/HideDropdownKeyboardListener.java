/*
 * Click listener for the register activity that first collapses the saved-login dropdown to GONE
 * and then hides the soft keyboard through UiHelper.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class HideDropdownKeyboardListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	HideDropdownKeyboardListener(ECRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loginListLayout.setVisibility(View.GONE);
		UiHelper.hideKeyboard(this.activity);
	}
}
