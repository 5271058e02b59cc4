/*
 * Dialog click listener that always dismisses the dialog first and then, if one was given, passes
 * the same dialog and button index on to a wrapped listener.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;

final class ChainedClickListener implements DialogInterface.OnClickListener {
	/** 关闭对话框后再调用的侦听器，可为空 */
	final DialogInterface.OnClickListener listener;

	ChainedClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(dialog, which);
		}
	}
}
