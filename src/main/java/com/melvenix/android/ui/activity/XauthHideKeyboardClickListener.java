package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.UiHelper;

/**
 * On click, hides the saved-account dropdown and then hides the soft keyboard for the login
 * activity.
 */
class XauthHideKeyboardClickListener implements View.OnClickListener {

	final XauthLoginActivity activity;

	XauthHideKeyboardClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginListLayout.setVisibility(View.GONE);
		UiHelper.hideKeyboard(activity);
	}

}
