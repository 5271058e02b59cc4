/*
 * Attached to the shared MediaPlayer for error callbacks, without reacting to them.
 */
package com.meltelin.media;

import android.media.MediaPlayer;

class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final MediaPlayerManager manager;

    PlayErrorListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false means the error is unhandled, so MediaPlayer then calls the completion
        // listener and observers see PLAY_END.
        return false;
    }
}
