/*
 * Starts the contact index upload on confirm. It dismisses the dialog, asks the screen's handler
 * with code 17 to show an uploading progress dialog, then starts the upload thread.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.client.R;

class UploadConfirmListener implements DialogInterface.OnClickListener {
	final FeatureSettingFragment fragment;
	
	UploadConfirmListener(FeatureSettingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.mHandler.obtainMessage(17, fragment.getString(R.string.uploading_person_index))
				.sendToTarget();
		Thread updateThread = new UploadPersonIndexThread(this);
		updateThread.start();
	}
}
