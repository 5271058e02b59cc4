package com.melvenix.android.ui.activity;

/**
 * Wraps the header scroll in a Runnable so it can be posted to run later rather than inline.
 */
class GetContactListScrollRunnable implements Runnable {
    final GetContactListActivity activity;

    GetContactListScrollRunnable(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 66 is View.FOCUS_RIGHT: scroll the header to its right end
        this.activity.headerScrollView.arrowScroll(66);
    }

}
