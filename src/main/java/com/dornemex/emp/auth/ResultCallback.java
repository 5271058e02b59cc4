/*
 * Receives the text typed into the licence policy 2 input dialog and passes it to
 * LoginHelper.requestVerification with the handler's activity.
 */
package com.dornemex.emp.auth;

import com.dornemex.eas.eclite.support.dialog.DialogHelper;

class ResultCallback implements DialogHelper.TextInputCallback {
	final LoginResponseHandler responseHandler;

	ResultCallback(LoginResponseHandler loginresponsehandler) {
		responseHandler = loginresponsehandler;
	}

	@Override
	public void onTextEntered(String s) {
		LoginHelper.requestVerification(responseHandler.activity, String.valueOf(s));
	}
}
