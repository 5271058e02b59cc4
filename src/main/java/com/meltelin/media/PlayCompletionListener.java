/*
 * Turns MediaPlayer completion into a PLAY_END notification to the manager's observers.
 */
package com.meltelin.media;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerManager manager;

    PlayCompletionListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // No arguments are passed, and onDispatch for PLAY_END reads none.
        manager.notifyObservers(PlaybackEvents.PlayEvent.PLAY_END);
    }
}
