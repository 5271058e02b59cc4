/*
 * Handles the two-item dialog for a contact with no numbers. Position 0, labelled send_email,
 * loads the contact's profile by userid, and the cancel item at position 1 does nothing.
 */
package com.melvenix.android.util;

import android.content.DialogInterface;

import com.melvenix.android.model.Contact;

class ContactEmailOnlyListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact contact;
	ContactEmailOnlyListener(ContactActionHandler owner,final Contact contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.loadUserInfo(contact.userid);
			break;
		}
	}

}
