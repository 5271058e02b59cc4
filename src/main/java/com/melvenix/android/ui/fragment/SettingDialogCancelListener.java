/*
 * Button handler for a settings dialog that only dismisses the dialog and changes nothing on the
 * settings screen.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class SettingDialogCancelListener implements DialogInterface.OnClickListener{
	final FeatureSettingFragment fragment;
	
	SettingDialogCancelListener(FeatureSettingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
