/*
 * Dialog dismiss handler that asks the network manager's limited engine to cancel the request
 * tracked by the activity's pendingTaskId whenever the dialog closes.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkManager;

class CheckInDismissListener implements DialogInterface.OnDismissListener {
    final MobileCheckInActivity activity;

    CheckInDismissListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NetworkManager.getInstance().getLimitedEngine().cancelRequest(activity.pendingTaskId, true);
    }
}
