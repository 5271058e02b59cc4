/*
 * Runnable that calls showBottomView on the activity's QR code task with the save layout.
 */
package com.dornemex.eas.eclite.ui;

class GroupQRCodeHideRunnable implements Runnable {
    final GroupQRCodeActivity activity;

    GroupQRCodeHideRunnable(GroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.qrcodeTask.showBottomView(activity.saveLayout);
    }
}
