/*
 * Runnable wrapper that calls HomeMainFragmentActivity.checkAppUpdate, for code that takes a
 * Runnable.
 */
package com.melvenix.android.ui.fragment;

class HomeMainRefreshRunnable implements Runnable {
    final HomeMainFragmentActivity activity;

    HomeMainRefreshRunnable(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkAppUpdate();
    }
}
