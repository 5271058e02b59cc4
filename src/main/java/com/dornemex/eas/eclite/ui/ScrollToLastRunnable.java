/*
 * Scrolls the department path bar to its last position, orgStack size minus one; an empty stack is
 * skipped because position -1 is not valid.
 */
package com.dornemex.eas.eclite.ui;

class ScrollToLastRunnable implements Runnable {
    final NavOrgActivity activity;

    ScrollToLastRunnable(NavOrgActivity navOrgActivity) {
        this.activity = navOrgActivity;
    }

    @Override
    public void run() {
        if (this.activity.orgStack.size() > 0) {
            this.activity.departmentList.smoothScrollToPosition(this.activity.orgStack.size() - 1);
        }
    }
}
