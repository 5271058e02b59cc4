package com.melvenix.android.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.model.Contact;

class SmsNumberPickListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact contact;

	SmsNumberPickListener(final ContactActionHandler owner, final Contact contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which value indexes contact.mobile_arry directly, because sendSmsToContact passed that
		// same array to the dialog as its items.
		owner.selectedPhone = contact.mobile_arry[which];

		if (!CommonUtils.isEmptyOrNull(owner.selectedPhone)) {
			Uri smsUri = Uri.parse("smsto:" + owner.selectedPhone);
			Intent callIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.mContext.startActivity(callIntent);
		}

	}

}
