package com.google.zxing.scan;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScanResultHandler handler;

    BeepCompletionListener(ScanResultHandler paramScanResultHandler) {
        this.handler = paramScanResultHandler;
    }

    public void onCompletion(MediaPlayer paramMediaPlayer) {
        paramMediaPlayer.seekTo(0);
    }
}
