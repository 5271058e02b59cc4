/*
 * Positive-button handler: it dismisses the dialog, then calls the ConfirmDialog's confirm
 * callback when one is present. With no callback the tap only closes the dialog.
 */
package com.melvenix.android.dailog;

import android.content.DialogInterface;

class DialogPositiveListener implements DialogInterface.OnClickListener{
	final ConfirmDialog confirmDialog;
	
	DialogPositiveListener(final ConfirmDialog confirmDialog){
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (confirmDialog.callback != null) {
			confirmDialog.callback.onConfirm();
		}
	}

}
