/*
 * Dialog click listener that dismisses the dialog whichever button was pressed, with no other
 * effect.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;

final class DismissButtonListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
