package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dismisses the dialog when a button is clicked, then fills a local Bundle with the int extra
 * FromType set to 1.
 */
class XauthDismissFromTypeListener implements DialogInterface.OnClickListener{

	@SuppressWarnings("unused")
	final XauthLoginActivity activity;

	XauthDismissFromTypeListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unused")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putInt("FromType", 1);
	}

}
