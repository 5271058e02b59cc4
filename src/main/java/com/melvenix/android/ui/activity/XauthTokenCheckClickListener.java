/*
 * On click, shows login progress and then picks a path from the stored credentials: when both the
 * token and the token secret are non-empty it checks the server config, otherwise it logs in with
 * the password.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.StringUtils2;

class XauthTokenCheckClickListener implements DialogInterface.OnClickListener{

	final XauthLoginActivity activity;

	XauthTokenCheckClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoginProgress();
		String oauthToken = UserPrefs.getToken();
		String oauthTokenSecret = UserPrefs.getTokenSecret();
		// A token without its secret, or a secret without its token, falls back to password login.
		if (StringUtils2.isNotEmpty(oauthToken)
				&& StringUtils2.isNotEmpty(oauthTokenSecret)) {
			activity.checkServerConfig();
		} else {
			activity.loginWithPassword();
		}
	}

}
