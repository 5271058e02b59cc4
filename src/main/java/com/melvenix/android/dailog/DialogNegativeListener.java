/*
 * Negative-button handler: it dismisses the dialog first, then calls the ConfirmDialog's cancel
 * callback if one is set. With a null callback the tap only closes the dialog.
 */
package com.melvenix.android.dailog;

import android.content.DialogInterface;

class DialogNegativeListener implements DialogInterface.OnClickListener{
	final ConfirmDialog confirmDialog;
	
	DialogNegativeListener(final ConfirmDialog confirmDialog){
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (confirmDialog.callback != null) {
			confirmDialog.callback.onCancel();
		}
	}
}
