/*
 * Forwards countdown ticks to the bind activity as whole seconds, and tells the activity when the
 * countdown ends.
 */
package com.melvenix.android.ui.activity;

import android.os.CountDownTimer;

class BindCountDownTimer extends CountDownTimer {
    final MobileBindFrameActivity activity;


     BindCountDownTimer(MobileBindFrameActivity activity, long time, long interval) {
        super(time, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.onCountDownFinished();
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
    	// Integer division drops the remainder, so 59999 ms left reports 59, not 60.
    	long seconds = millisUntilFinished / 1000;
        
        activity.onCountDownTick(seconds);        
    }
}
