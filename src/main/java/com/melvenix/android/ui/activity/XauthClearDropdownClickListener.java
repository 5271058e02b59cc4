/*
 * On click, hides the saved-account dropdown and opens the soft keyboard on the username field of
 * the login activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class XauthClearDropdownClickListener implements View.OnClickListener {

	final XauthLoginActivity activity;

	XauthClearDropdownClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginListLayout.setVisibility(View.GONE);
		UiHelper.showKeyboard(activity, activity.usernameEdit);
	}

}
