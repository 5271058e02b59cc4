/*
 * On click, starts the login again by calling login on the activity; this handler does not dismiss
 * the dialog.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthLoginRetryClickListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	XauthLoginRetryClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.login();
	}

}
