/*
 * Closes the body activity with its scroll-out finish; it is posted after a delay once the status
 * is deleted.
 */
package com.melvenix.android.ui.fragment;

class DeletedStatusCloseRunnable implements Runnable {

    final MenuDeleteCallback callback;

    DeletedStatusCloseRunnable(MenuDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.menu.activity.scrollToFinishActivity();
    }
}
