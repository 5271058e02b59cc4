package com.melvenix.android.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.model.Contact;

class SmsNumberPickListener implements DialogInterface.OnClickListener {
	final ContactActionHandler owner;
	final Contact c;

	SmsNumberPickListener(final ContactActionHandler owner, final Contact c0) {
		this.owner = owner;
		c = c0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which value indexes c.mobile_arry directly, because sendSmsToContact passed that
		// same array to the dialog as its items.
		owner.selectedPhone = c.mobile_arry[which];

		if (!CommonUtils.isEmptyOrNull(owner.selectedPhone)) {
			Uri smsUri = Uri.parse("smsto:" + owner.selectedPhone);
			Intent callIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.mContext.startActivity(callIntent);
		}

	}

}
