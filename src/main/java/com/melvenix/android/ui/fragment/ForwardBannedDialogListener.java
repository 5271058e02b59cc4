/*
 * Button handler for the alert shown when forwarding to a banned group; it only dismisses the
 * alert.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class ForwardBannedDialogListener implements DialogInterface.OnClickListener {
	final ForwardItemClickListener owner;
	
	ForwardBannedDialogListener(final ForwardItemClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	
	}
}
