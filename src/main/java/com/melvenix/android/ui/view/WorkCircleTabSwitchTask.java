/*
 * Reports a switch to type 3 as onAllSelected 200 ms after the tap, reading the NetworkTypesView
 * type listener when it runs.
 */
package com.melvenix.android.ui.view;

class WorkCircleTabSwitchTask implements Runnable {
    final WorkCircleTabClickListener clickListener;

    WorkCircleTabSwitchTask(WorkCircleTabClickListener workCircleTabClickListener) {
        this.clickListener = workCircleTabClickListener;
    }

    public void run() {
        this.clickListener.networkTypesView.typeListener.onAllSelected();
    }
}
