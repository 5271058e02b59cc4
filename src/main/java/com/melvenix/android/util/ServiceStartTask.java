package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Syncs the company and public-account list for the update time (the key of the task) and the
 * given timestamp, then tells the contact lists to reload.
 */
final class ServiceStartTask extends AsyncExecutor.Callback<String> {
    final Context context;
    final String timestamp;

    ServiceStartTask(Context context, String timestamp) {
        this.context = context;
        this.timestamp = timestamp;
    }

    @Override
    public void run(String updateTime) throws AbsException {
        ActivityNavigator.updateMessageService(context, updateTime, timestamp);
    }

    @Override
    public void success(String updateTime) {
        ActivityNavigator.broadcastRecentContactsChanged(context);
    }

    @Override
    public void fail(String updateTime, AbsException e) {
        LogUtil.error("ServiceStartTask", "company list not synced", e);
    }
}
