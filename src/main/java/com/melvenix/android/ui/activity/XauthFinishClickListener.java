package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * On click, runs finishWithCallback and clearAuthExtras like the cancel handlers, then also calls
 * finish on the login activity.
 */
class XauthFinishClickListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	XauthFinishClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishWithCallback();
		activity.clearAuthExtras();
		activity.finish();
	}

}
