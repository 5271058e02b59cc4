/*
 * Forwards player errors to the view's listener; returning false makes the media player then call
 * its completion listener as well.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final PlayVedioView view;

	ErrorListener(PlayVedioView view) {
		this.view = view;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		view.playerListener.onError();
		return false;
	}
}
