/*
 * Reacts to focus changes on the login activity's account field. On gaining focus, it moves the
 * cursor to the first "@" when the text has one. In either direction, a non-blank account with no
 * "@" is written back into the field with the same text.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.eas.eclite.ui.util.StringUtil;

class AccountFocusListener implements View.OnFocusChangeListener {
	final ECLoginActivity activity;

	AccountFocusListener(ECLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String account = this.activity.nameInput.getText().toString();
		if (hasFocus) {
			if (!StringUtil.isBlank(account)) {
				int i = account.indexOf("@");
				if (i < 0) {
					this.activity.nameInput.setText(account);
				}
			}
			int j = account.indexOf("@");
			if (j >= 0)
				this.activity.nameInput.setSelection(j);
		} else if (!StringUtil.isBlank(account)) {
			int k = account.indexOf("@");
			if (k < 0)
				this.activity.nameInput.setText(account);
		}
	}
}
