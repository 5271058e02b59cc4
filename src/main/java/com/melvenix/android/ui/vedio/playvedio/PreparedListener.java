/*
 * When the media player reports it is prepared, marks the view prepared, stores the duration in
 * milliseconds and starts the progress ticker thread.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayVedioView view;

	PreparedListener(PlayVedioView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		view.isPrepared = true;
		view.mediaDuration = view.mediaPlayer.getDuration();
		new Thread(view.new ProgressTicker()).start();
	}
}
