/*
 * Plays one audio clip at a time from a URL through a single MediaPlayer, and keeps the URL, view
 * and tag of the current clip so they can be handed back through PlaybackCallback. play resets the
 * player or stops the current clip, then prepares synchronously and starts. Completion and error
 * events arrive through the listeners registered in the constructor. pause and resume keep the
 * paused flag, which play also checks. After release the player field is null.
 */
package com.melvenix.android.media;

import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * On the Android MediaPlayer, onPlayError's result is returned from onError, and returning
	 * false there makes the player also call onCompletion.
	 */
	public static interface PlaybackCallback {
		void onPlayEnd(MediaPlayer mp, boolean forceEnd, String curUrl, View view, Object tag);
		boolean onPlayError(MediaPlayer mp, int what, int extra, String curUrl, View view, Object tag);
	}

	private MediaPlayer player = new MediaPlayer();
	private String mUrl;
	private View mView;
	private Object mTag;

	/**
	 * True only between a successful pause and the next resume or play, so play treats a paused
	 * clip like a playing one.
	 */
	private boolean paused = false;
	
	public boolean isPaused(){
		return paused;
	}

	/**
	 * Clears the clip data but leaves paused unchanged.
	 */
	public void resetState() {
		mUrl = null;
		mView = null;
		mTag = null;
	}

	private PlaybackCallback listener;

	public AudioPlayer() {
		super();
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}

	/**
	 * The old clip's data is reported before resetState clears it, so these steps must stay in
	 * this order.
	 */
	public void stopAndReset(){
		stop();
		if(listener != null){
			listener.onPlayEnd(player, true, mUrl, mView, mTag);
		}
		resetState();
	}
	
	public void setListener(PlaybackCallback listener) {
		this.listener = listener;
	}

	public boolean play(String url, View view, Object tag) {
		if (player.isPlaying() || paused) {
			// Starting a new clip while one plays or is paused first reports the old one as
			// force-ended (forceEnd true). The stop inside also resets the player, so
			// setDataSource is accepted again.
			stopAndReset();
			paused = false;
		} else {
			// reset returns the player to its idle state, so setDataSource is accepted after a
			// completion or an error.
			player.reset();
		}

		// The clip data is stored only after start succeeds; any caught exception returns false
		// without storing it.
		try {
			player.setDataSource(url);
			player.prepare();
			player.start();
			mUrl = url;
			mView = view;
			mTag = tag;
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
		if (listener != null) {
			listener.onPlayEnd(mp, false, mUrl, mView, mTag);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// With a listener set, the clip data stays so the listener gets it; without one, it is
		// cleared and false is returned.
		stop();
		if (listener != null) {
			return listener.onPlayError(mp, what, extra, mUrl, mView, mTag);
		} else {
			resetState();
		}
		return false;
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void release() {
		stop();
		player.release();
		player = null;
	}

	public void resume() {
		if (paused && !player.isPlaying()) {
			player.start();
			paused = false;
		}
	}

	public void seek(int time) {
		player.seekTo(time);
	}

	public void stop() {
		player.stop();
		player.reset();
	}
}
