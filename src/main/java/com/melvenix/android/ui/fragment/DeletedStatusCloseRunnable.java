package com.melvenix.android.ui.fragment;

/**
 * Posted by MenuDeleteCallback; closes the body screen once the delay ends.
 */
class DelayedRefreshRunnable2 implements Runnable {

    final MenuDeleteCallback callback;

    DelayedRefreshRunnable2(MenuDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.menu.activity.scrollToFinishActivity();
    }
}
