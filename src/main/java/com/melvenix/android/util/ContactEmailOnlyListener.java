package com.melvenix.android.util;

import android.content.DialogInterface;

import com.melvenix.android.model.Contact;

class ContactEmailOnlyListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact c;
	ContactEmailOnlyListener(ContactActionHandler owner,final Contact c0) {
		this.owner = owner;
		this.c = c0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only index 0 acts. Index 1 is the cancel item in the two-item menu.
		switch (which) {
		case 0:
			owner.loadUserInfo(c.userid);
			break;
		}
	}

}
