/*
 * Click listener that only dismisses the dialog and ignores the button index.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
