/*
 * Runs on the main thread after a group update and refreshes the settings views.
 */
package com.dornemex.eas.eclite.ui;

class RefreshGroupRunnable implements Runnable {
    final GroupInfoCallback owner;

    RefreshGroupRunnable(GroupInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The group-change refresh runs before the QR and tips view update.
        owner.activity.refreshUIWhenGroupChange(null);
        owner.activity.updateQrAndTipsView();
    }
}
