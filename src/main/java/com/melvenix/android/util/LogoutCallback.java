/*
 * Runs the logout work that LoginFlowUtil.logout starts: run clears the stored session, and the
 * outcome decides the cleanup. Both outcomes close the loading dialog, finish the home screen and
 * open XTLoginActivity, so the user reaches the login screen even if clearing throws. Only success
 * also resets the badge counts.
 */
package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.badge.ShortcutBadger;
import com.melvenix.android.config.SessionCleaner;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.IconBadge;
import com.dornemex.eas.eclite.ui.login.XTLoginActivity;

class LogoutCallback extends AsyncExecutor.Callback<Object> {

    final LoginFlowUtil owner;
    final Activity activity;

    LogoutCallback(LoginFlowUtil owner, Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run(Object result) throws AbsException {
        SessionCleaner.clearSession(activity);
    }

    @Override
    public void success(Object result) {
        // Both badge mechanisms are set to zero: ShortcutBadger, and IconBadge for StartActivity.
        ShortcutBadger.with(activity).count(0);
        IconBadge.updateBadge(activity, StartActivity.class, 0);
        LoadingDialog.getInstance().dismiss();
        // The home screen is finished before the login screen starts.
        HomeMainFragmentActivity.finishMainActivity();

        ActivityNavigator.startActivityAndFinish(activity, XTLoginActivity.class);
    }

    @Override
    public void fail(Object result, AbsException ae) {
        LoadingDialog.getInstance().dismiss();
        HomeMainFragmentActivity.finishMainActivity();

        ActivityNavigator.startActivityAndFinish(activity, XTLoginActivity.class);
    }
}
