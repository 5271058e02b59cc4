/*
 * Dialog button handler that retries by calling login on the login activity; no dismiss is done
 * here.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginRetryListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	XauthLoginRetryListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.login();
	}

}
