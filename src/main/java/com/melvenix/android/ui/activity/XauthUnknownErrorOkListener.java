/*
 * On click, runs finishWithCallback followed by clearAuthExtras on the login activity; the dialog
 * is not dismissed here.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthUnknownErrorOkListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	XauthUnknownErrorOkListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishWithCallback();
		activity.clearAuthExtras();

	}

}
