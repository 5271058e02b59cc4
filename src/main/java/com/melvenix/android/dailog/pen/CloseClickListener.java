/*
 * Close button handler that reports the selection to whichever listener the dialog was built with,
 * saves type, color and size to preferences, and then dismisses the dialog.
 */
package com.melvenix.android.dailog.pen;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

	final PenSettingDialog owner;

	CloseClickListener(PenSettingDialog pensettingdialog) {
		owner = pensettingdialog;
	}

	public void onClick(View view) {
		if (owner.dialog != null) {
			if (owner.confirmListener != null) {
				owner.confirmListener.onConfirm(owner.selectedColor, owner.selectedSize,owner.selectedType);
			}

			if (owner.selectListener != null) {
				owner.selectListener.onPenSet(owner.selectedColor, owner.selectedSize);
			}
			// Saving happens only here, so only this path makes the choice the next default.
			owner.saveType(owner.selectedType);
			owner.saveColor(owner.selectedColor);
			owner.saveSize(owner.selectedSize);
		
			owner.dialog.dismiss();

		}
	}
}
