/*
 * Forwards the media player's end-of-playback event to the view's player listener, which must be
 * set before playback ends.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayVedioView view;

	CompletionListener(PlayVedioView view) {
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		view.playerListener.onCompletion();
	}
}
