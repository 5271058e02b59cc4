/*
 * Handler that, for message 0, toggles the saved-account list between visible and gone, reaching
 * the activity through the click listener. When loginPersons is null or empty the list is left as
 * it is, and other message codes are ignored.
 */
package com.melvenix.android.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class XauthDropdownToggleHandler extends Handler {

	final XauthSoftKeyboardClickListener listener;

	XauthDropdownToggleHandler(XauthSoftKeyboardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (listener.activity.loginPersons != null
					&& listener.activity.loginPersons.size() > 0) {
				if (listener.activity.loginListLayout.getVisibility() == View.VISIBLE) {
					listener.activity.loginListLayout.setVisibility(View.GONE);
				} else {
					listener.activity.loginListLayout
							.setVisibility(View.VISIBLE);
				}
			}
			break;

		default:
			break;
		}
	}

}
