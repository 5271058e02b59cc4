/*
 * Completion callback that seeks the player back to the start without restarting it, leaving it
 * stopped at position zero.
 */
package com.melvenix.android.dailog;

import android.media.MediaPlayer;

class RewindCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceMeetingDialog owner;

    RewindCompletionListener(VoiceMeetingDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
