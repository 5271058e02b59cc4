/*
 * Handles a choice in a list dialog about the shown person. Only item 0 acts, calling
 * activity.addToContacts with the person; every other choice does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class UserInfoDeleteDialogListener implements
		DialogInterface.OnClickListener {
	final XTUserInfoFragmentActivity activity;

	UserInfoDeleteDialogListener(XTUserInfoFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			activity.addToContacts(activity.person);
			break;
		}
		default:
			break;
		}
	}
}
