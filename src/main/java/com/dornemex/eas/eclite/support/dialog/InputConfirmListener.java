/*
 * Confirm-button listener for a text input dialog: at click time it reads the field's current
 * text, hands it to the callback, and only then dismisses the dialog.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputConfirmListener implements DialogInterface.OnClickListener {
	final DialogHelper.TextInputCallback callback;
	final EditText editText;

	InputConfirmListener(DialogHelper.TextInputCallback callback, EditText editText) {
		this.callback = callback;
		this.editText = editText;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		callback.onTextEntered(editText.getText().toString());
		dialog.dismiss();
	}
}
