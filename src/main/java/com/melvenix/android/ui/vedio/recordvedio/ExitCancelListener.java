/*
 * Negative button handler for the exit confirmation dialog; choosing it leaves the activity and
 * its recorded fragments untouched.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final MakevideoBasicActivity activity;

	ExitCancelListener(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Do nothing
	}

}
