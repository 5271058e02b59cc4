/*
 * When the video ends, the playing flag is cleared before the activity is finished, so the end of
 * playback closes the player screen.
 */
package com.melvenix.android.ui.activity;

import android.media.MediaPlayer;

class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayVideoActivity activity;

    PlayVideoCompletionListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playing = false;
        activity.finish();
    }
}
