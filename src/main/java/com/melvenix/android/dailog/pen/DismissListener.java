/*
 * Dismiss callback attached to every created dialog; its body is empty, so dismissal does nothing
 * more.
 */
package com.melvenix.android.dailog.pen;

import android.content.DialogInterface;

 class DismissListener implements DialogInterface.OnDismissListener {
	final PenSettingDialog owner;

	DismissListener(PenSettingDialog pensettingdialog) {
		owner = pensettingdialog;
	}

	public void onDismiss(DialogInterface dialoginterface) {
	}
}
