/*
 * Logs out in the background, first syncing the logout and then clearing the local session. In
 * either outcome it opens XTLoginActivity and finishes the set-password screen.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.config.SessionCleaner;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.util.SessionUtils;

class LogoutCallback extends AsyncExecutor.Callback<Object> {
    final ECSetPwdActivity activity;

    LogoutCallback(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fail(Object token, AbsException e) {
        // A failed logout still returns to the login screen, the same as a successful one.
        ActivityNavigator.startActivityAndFinish(activity, XTLoginActivity.class);
        activity.finish();
    }

    @Override
    public void run(Object token) throws AbsException {
        SessionUtils.logoutAndSync(activity);
        SessionCleaner.clearSession(activity);
    }

    @Override
    public void success(Object token) {
        ActivityNavigator.startActivityAndFinish(activity, XTLoginActivity.class);
        activity.finish();
    }
}
