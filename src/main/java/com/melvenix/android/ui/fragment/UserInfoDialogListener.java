/*
 * Handles a choice in a list dialog about the shown person. Item 0 passes the person to
 * addToContacts, item 1 passes it to mergeContact, and all other choices are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class UserInfoDialogListener implements DialogInterface.OnClickListener {
	final XTUserInfoFragmentActivity activity;

	UserInfoDialogListener(XTUserInfoFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			activity.addToContacts(activity.person);
			break;
		}
		case 1: {
			activity.mergeContact(activity.person);
			break;
		}

		default:
			break;
		}
	}
}
