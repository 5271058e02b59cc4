/*
 * When run, refreshes the activity's message list, passing true.
 */
package com.melvenix.android.ui.fragment;

class ShowPanelRunnable implements Runnable {

    final SessionFragmentActivity activity;

    ShowPanelRunnable(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageList.refreshList(true);
    }

}
