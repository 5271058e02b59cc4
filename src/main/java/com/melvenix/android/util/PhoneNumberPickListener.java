/*
 * Dials a number picked in the dialog built by callContact. The tapped position indexes the same
 * list that supplied the dialog items, the chosen number is stored in the owner's selectedPhone,
 * and a non-empty number opens the dialer with it.
 */
package com.melvenix.android.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

class PhoneNumberPickListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final List phoneNumbers;
	PhoneNumberPickListener(ContactActionHandler owner,final List numbers) {
		this.owner = owner;
		this.phoneNumbers = numbers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedPhone = (String) phoneNumbers.get(which);
		if (!CommonUtils.isEmptyOrNull(owner.selectedPhone)) {
			Intent dialerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.selectedPhone));
			dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.mContext.startActivity(dialerIntent);
		}

	}

}
