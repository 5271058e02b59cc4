/*
 * Task that clears the stored local login preferences for the activity's context, then clears the
 * login data.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Looper;

import com.dornemex.eas.eclite.ui.util.SessionUtils;

class LoginReqInitRunnable implements Runnable {

    final LoginReqBaseFrameActivity activity;

    LoginReqInitRunnable(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare throws when the thread already has a Looper, so this needs a new thread.
        Looper.prepare();
        SessionUtils.clearLocalLoginPrefs(activity.activity);
        SessionUtils.clearLoginData();
    }
}
