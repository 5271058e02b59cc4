/*
 * Attached to the shared MediaPlayer for info callbacks, without acting on them.
 */
package com.meltelin.media;

import android.media.MediaPlayer;

class PlayInfoListener implements MediaPlayer.OnInfoListener {
    final MediaPlayerManager manager;

    PlayInfoListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false reports the info event as not handled.
        return false;
    }
}
