/*
 * Button listener for the error dialog shown for code 2; it keeps the handler reference but does
 * nothing when clicked.
 */
package com.dornemex.emp.auth;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final LoginResponseHandler responseHandler;

	NoOpClickListener(LoginResponseHandler loginresponsehandler) {
		responseHandler = loginresponsehandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closing the dialog needs no further action
	}
}
