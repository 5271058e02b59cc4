/*
 * Completion callback that replays the sound once from the start when the dialog's looping flag is
 * set, clearing the flag, and otherwise dismisses the dialog, which also stops playback.
 */
package com.melvenix.android.dailog;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceMeetingDialog owner;

    LoopCompletionListener(VoiceMeetingDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (owner.looping) {
            owner.looping = false;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } else {
            owner.dismiss();
        }

    }
}
