/*
 * Task that wipes the saved local login preferences for the activity's activity context, then
 * clears the login data.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Looper;

import com.dornemex.eas.eclite.ui.util.SessionUtils;

class ClearLoginDataRunnable implements Runnable {

    final LoginReqBaseFrameActivity2 activity;

    ClearLoginDataRunnable(LoginReqBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a Looper, so this must run on a fresh
        // thread.
        Looper.prepare();
        SessionUtils.clearLocalLoginPrefs(activity.activity);
        SessionUtils.clearLoginData();
    }
}
