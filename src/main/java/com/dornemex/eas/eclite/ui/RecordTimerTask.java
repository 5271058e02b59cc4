package com.dornemex.eas.eclite.ui;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Ticks every 100 ms while a voice message is recorded. The timer thread hands each tick to the
 * main thread, where onRecordTick updates the panel and the length.
 */
class RecordTimerTask extends TimerTask {
    final ChatActivity activity;

    RecordTimerTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.onRecordTick();
        } else {
            activity.handler.post(this);
        }
    }
}
