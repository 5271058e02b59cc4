/*
 * On a login error, dismisses whichever of the login dialog and the progress dialog is showing,
 * resets a failure flag through AppSettings and passes the exception to the activity's handler.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.LoginFlowUtil;

class XauthLoginErrorCallback implements LoginFlowUtil.LoginErrorCallback{

	final XauthLoginActivity activity;

	XauthLoginErrorCallback(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(AbsException e) {
		// The null and isShowing checks let this run even when a dialog was never created or has
		// already closed.
		if ((activity.loginDialog != null) && activity.loginDialog.isShowing())
			activity.loginDialog.dismiss();
		if ((activity.mProgressDialog != null)
				&& activity.mProgressDialog.isShowing()) {
			activity.mProgressDialog.dismiss();
		}
		AppSettings.initUpTo30FailedFlag();
		activity.handleLoginException(e);
	}

}
