package com.dornemex.eas.eclite.ui;

import android.os.Looper;

class GroupListLoaderRunnable implements Runnable {
    final GroupListActivity activity;

    GroupListLoaderRunnable(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A Looper is needed on this worker thread before loadGroups runs, and a second prepare on the
        // same thread throws.
        Looper.prepare();
        activity.groupLoader.loadGroups();
    }
}
