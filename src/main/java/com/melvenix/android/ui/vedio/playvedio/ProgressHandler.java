/*
 * Turns each ticker message into an onProgress call with the player's current position and its
 * duration.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final PlayVedioView view;

	ProgressHandler(PlayVedioView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (view.mediaPlayer != null)
			try {
				view.playerListener.onProgress(view.mediaPlayer.getCurrentPosition(), view.mediaDuration);
			} catch (IllegalStateException e) {

			}
	}
}
