/*
 * Handles the four-item dialog for a contact with mobile numbers, by position in that array: 0
 * loads the profile by userid, 1 calls, 2 sends an SMS, and 3, cancel, matches no case.
 */
package com.melvenix.android.util;

import android.content.DialogInterface;

import com.melvenix.android.model.Contact;

class ContactFullOptionListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact contact;
	ContactFullOptionListener(ContactActionHandler owner,Contact contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.loadUserInfo(contact.userid);
			break;
		case 1:
			owner.callContact(contact);
			break;
		case 2:
			owner.sendSmsToContact(contact);
			break;
		}
	}
	
	
}
