/*
 * Handles taps in the three-item dialog that showContactOptions builds for a contact with
 * landlines but no mobiles. Position 0, labelled send_email, loads the profile by userid, position
 * 1 dials, and position 2, the cancel item, matches no case.
 */
package com.melvenix.android.util;

import android.content.DialogInterface;

import com.melvenix.android.model.Contact;

class ContactCallOptionListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact contact;
	ContactCallOptionListener(final ContactActionHandler owner,final Contact contact) {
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
		}
	}

}
