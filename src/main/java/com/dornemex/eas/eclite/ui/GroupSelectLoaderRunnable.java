/*
 * Runnable that triggers the group loader of the selection activity.
 */
package com.dornemex.eas.eclite.ui;

class GroupSelectLoaderRunnable implements Runnable {
    final GroupSelectListActivity activity;

    GroupSelectLoaderRunnable(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs loadGroups on whatever thread executes this.
        activity.groupLoader.loadGroups();
    }
}
