/*
 * Finishes the activity of the owning UserInfoLoadCallback when run. That callback posts it with a
 * delay after a 404 reply.
 */
package com.melvenix.android.ui.fragment;

class DelayedFinishRunnable implements Runnable {
    final UserInfoLoadCallback owner;

    DelayedFinishRunnable(UserInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
