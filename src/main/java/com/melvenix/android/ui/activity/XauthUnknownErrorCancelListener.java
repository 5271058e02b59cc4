/*
 * When the error dialog is cancelled, calls finishWithCallback and then clearAuthExtras on the
 * login activity, in that order.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthUnknownErrorCancelListener implements DialogInterface.OnCancelListener{

	final XauthLoginActivity activity;

	XauthUnknownErrorCancelListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finishWithCallback();
		activity.clearAuthExtras();

	}

}
