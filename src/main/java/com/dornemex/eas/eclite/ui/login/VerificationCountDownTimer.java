/*
 * Counts down for the verification screen, posting the remaining seconds as message 16 on each
 * tick and message 17 at the end; VerificationCodeHandler turns these into view updates.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.CountDownTimer;

class VerificationCountDownTimer extends CountDownTimer {
    final ECVerificationCodeActivity activity;

    VerificationCountDownTimer(ECVerificationCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.handler.obtainMessage(17).sendToTarget();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,999 ms left is shown as 59 seconds.
        long second = millisUntilFinished / 1000;
        activity.handler.obtainMessage(16, second).sendToTarget();
    }
}
