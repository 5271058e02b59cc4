/*
 * On click, hides the keyboard, then posts message 0 after 100 ms to a new handler that toggles
 * the saved-account dropdown.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class XauthSoftKeyboardClickListener implements View.OnClickListener {

	final XauthLoginActivity activity;

	XauthSoftKeyboardClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UiHelper.hideKeyboard(activity);
		new XauthDropdownToggleHandler(this).sendEmptyMessageDelayed(0, 100);
	}

}
