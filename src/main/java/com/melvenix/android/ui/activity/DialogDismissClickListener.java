package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored login
 * activity is not read here.
 */
class DialogDismissClickListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	DialogDismissClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
