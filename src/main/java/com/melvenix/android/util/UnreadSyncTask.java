package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Brings the address book up to date when the server reports a newer update time (the key of the
 * task), then tells the recent-contact lists to reload.
 */
final class UnreadSyncTask extends AsyncExecutor.Callback<String> {
    final Context context;
    private boolean updated;

    UnreadSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run(String updateTime) throws AbsException {
        updated = ActivityNavigator.needsMessageUpdate(context, updateTime);
    }

    @Override
    public void success(String updateTime) {
        if (updated) {
            ActivityNavigator.broadcastRecentContactsChanged(context);
        }
    }

    @Override
    public void fail(String updateTime, AbsException e) {
        LogUtil.error("UnreadSyncTask", "address book update failed", e);
    }
}
