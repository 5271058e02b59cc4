package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ActivityNavigator;

/**
 * Once the resumed chat has settled, the read list is fetched so that the unread counts of sent
 * messages are current (a null time always fetches).
 */
class ResumeSyncRunnable implements Runnable {
    final ChatActivity activity;

    ResumeSyncRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ActivityNavigator.checkOrganizationUpdate(activity, null);
        }
    }
}
