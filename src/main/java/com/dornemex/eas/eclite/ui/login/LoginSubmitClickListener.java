/*
 * Click listener that reacts only to loginSubmitBtn. It resets the login state when isInputChanged
 * reports true, then calls attemptLogin either way.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.client.R;

class LoginSubmitClickListener implements View.OnClickListener {
	final ECLoginActivity activity;

	LoginSubmitClickListener(ECLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginSubmitBtn:
			if (this.activity.isInputChanged())
				this.activity.resetLoginState();
			this.activity.attemptLogin();
			return;
		}
	}
}
