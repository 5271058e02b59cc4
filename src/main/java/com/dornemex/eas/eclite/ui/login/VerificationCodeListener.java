/*
 * Countdown listener that ignores ticks and, when the countdown finishes, requests a token login
 * again with the activity's stored token.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.CountDownHelper;

class VerificationCodeListener implements CountDownHelper.CountDownListener {
    final ECVerificationCodeActivity activity;

    VerificationCodeListener(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.requestTokenLogin(activity.token);
    }
}
