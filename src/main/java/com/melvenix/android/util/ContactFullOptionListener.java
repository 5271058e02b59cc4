package com.melvenix.android.util;

import android.content.DialogInterface;

import com.melvenix.android.model.Contact;

class ContactFullOptionListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact c;
	ContactFullOptionListener(ContactActionHandler owner,Contact c0) {
		this.owner = owner;
		this.c = c0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positions follow the four-item menu in showContactOptions. Index 3 (cancel) falls
		// through and does nothing.
		switch (which) {
		case 0:
			owner.loadUserInfo(c.userid);
			break;
		case 1:
			owner.callContact(c);
			break;
		case 2:
			owner.sendSmsToContact(c);
			break;
		}
	}
	
	
}
