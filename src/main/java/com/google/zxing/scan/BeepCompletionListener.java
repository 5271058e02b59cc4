/*
 * Rewinds the beep player to its start after each play so the next scan's start() replays the
 * whole sound.
 */
package com.google.zxing.scan;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScanResultHandler handler;

    BeepCompletionListener(ScanResultHandler handler) {
        this.handler = handler;
    }

    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
