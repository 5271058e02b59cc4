package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog it belongs to; the stored activity is not used
 * here.
 */
class XauthDismissOnlyListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	XauthDismissOnlyListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
