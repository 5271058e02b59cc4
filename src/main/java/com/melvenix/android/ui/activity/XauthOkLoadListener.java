/*
 * On click, only clears the auth extras; unlike the other OK handlers it does not call
 * finishWithCallback.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class XauthOkLoadListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	XauthOkLoadListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearAuthExtras();
	}

}
