/*
 * Handler that, on message 0, flips the register activity's saved-login list between VISIBLE and
 * GONE. It leaves the list unchanged while loginPersons is null or empty.
 * ToggleDropdownClickListener posts the message after a 100 ms delay.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DropdownToggleHandler extends Handler {
	final ToggleDropdownClickListener owner;

	DropdownToggleHandler(ToggleDropdownClickListener toggleDropdownClickListener) {
		this.owner = toggleDropdownClickListener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.activity.loginPersons == null || owner.activity.loginPersons.size() <= 0) {
				break;
			}
			if (owner.activity.loginListLayout.getVisibility() == View.VISIBLE)
				owner.activity.loginListLayout.setVisibility(View.GONE);
			else
				owner.activity.loginListLayout.setVisibility(View.VISIBLE);
		}
	}
}
