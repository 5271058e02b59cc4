/*
 * Runnable that calls showTopView on the activity's QR code task with the save layout.
 */
package com.dornemex.eas.eclite.ui;

class GroupQRCodeShowRunnable implements Runnable {
    final GroupQRCodeActivity activity;

    GroupQRCodeShowRunnable(GroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.qrcodeTask.showTopView(activity.saveLayout);
    }
}
