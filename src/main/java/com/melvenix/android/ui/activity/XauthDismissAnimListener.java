/*
 * On dialog dismiss, cancels the pending request with the activity's requestId on the limited
 * engine, clears the portrait border animation and restores the login button's text.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkManager;
import com.melvenix.client.R;

class XauthDismissAnimListener implements DialogInterface.OnDismissListener{

	final XauthLoginActivity activity;

	XauthDismissAnimListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		NetworkManager.getInstance().getLimitedEngine()
				.cancelRequest(activity.requestId, true);
		activity.portraitBorder.clearAnimation();
		activity.loginButton.setText(activity.getResources().getString(
				R.string.login));

	}

}
