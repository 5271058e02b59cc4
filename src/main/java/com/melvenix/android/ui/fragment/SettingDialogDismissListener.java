/*
 * Dismiss button handler for a settings dialog; clicking closes the dialog and leaves the screen's
 * state unchanged.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener{
	final FeatureSettingFragment fragment;
	
	SettingDialogDismissListener(FeatureSettingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
