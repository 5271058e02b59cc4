/*
 * Main-looper Handler kept by AudioRecorder; its handleMessage defers to the default Handler
 * behaviour.
 */
package com.meltelin.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，自身不处理消息
 */
class RecorderHandler extends Handler {
    final AudioRecorder owner;

    /**
     * The owner is stored but not used in message handling.
     */
    RecorderHandler(AudioRecorder owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
