/*
 * Positive button handler for the exit confirmation dialog; it calls exitActivity, which closes
 * the screen only when nothing is recording.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MakevideoBasicActivity activity;

	ExitConfirmListener(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		this.activity.exitActivity();
	}

}
