/*
 * Posts message 22 to the verification activity's handler, which clears the code input; posting
 * runs the edit on the handler's thread.
 */
package com.dornemex.eas.eclite.ui.login;

class ClearCodeRunnable implements Runnable {
    final ECVerificationCodeActivity activity;

    ClearCodeRunnable(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(22).sendToTarget();
    }
}
