package com.melvenix.android.util;

import android.content.DialogInterface;

import com.melvenix.android.model.Contact;

class ContactCallOptionListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact c;
	ContactCallOptionListener(final ContactActionHandler owner,final Contact c0) {
		this.owner = owner;
		this.c = c0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positions follow the three-item menu without SMS. Index 2 (cancel) does nothing.
		switch (which) {
		case 0:
			owner.loadUserInfo(c.userid);
			break;
		case 1:
			owner.callContact(c);
			break;
		}
	}

}
