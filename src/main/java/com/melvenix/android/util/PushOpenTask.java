package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.push.NotificationHelper;

/**
 * A group chat was opened from a push: its unread count is cleared in the background and the push
 * notification taken away.
 */
final class PushOpenTask extends AsyncExecutor.Callback<String> {
    final Activity activity;

    PushOpenTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String groupId) throws AbsException {
        new GroupDao(activity.getApplicationContext()).clearUnreadCount(groupId);
    }

    @Override
    public void success(String groupId) {
        NotificationHelper.cancelNotification();
    }

    @Override
    public void fail(String groupId, AbsException e) {
        NotificationHelper.cancelNotification();
        LogUtil.error("PushOpenTask", "unread of " + groupId + " not cleared", e);
    }
}
