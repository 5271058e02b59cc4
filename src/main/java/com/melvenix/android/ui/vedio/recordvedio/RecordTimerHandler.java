/*
 * Turns the timer thread's message codes into callbacks on the handler's thread: 0 is pause, 1 is
 * progress, 2 is tick and 3 is finish.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.os.Handler;
import android.os.Message;

class RecordTimerHandler extends Handler {
    final RecordTimer timer;

    RecordTimerHandler(final RecordTimer timer) {
        this.timer = timer;
    }


    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                timer.onPause();
                break;
            case 1:
                // currentTime is read when the message is handled, not when it was posted. A
                // currentTime of 1500 with frameInterval 100 reports 15 steps, and the tick case
                // reports 1 second.
                timer.onProgress(timer.currentTime / timer.frameInterval);
                break;
            case 2:
                timer.onTick(timer.currentTime / 1000);
                break;
            case 3:
                timer.onFinish();
                break;
        }

        super.handleMessage(msg);
    }
}
