/*
 * Dialog cancel handler that closes the dialog, re-enables the check-in button and asks the
 * limited engine to cancel the request tracked by checkInTaskId.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkManager;

class CheckInRetryCancelListener implements DialogInterface.OnCancelListener {
    final MobileCheckInActivity activity;

    CheckInRetryCancelListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // The button is restored here as the check-in callbacks do on success or failure, so a
        // cancelled attempt leaves it usable.
        activity.checkInButton.setEnabled(true);
        NetworkManager.getInstance().getLimitedEngine().cancelRequest(activity.checkInTaskId, true);
    }
}
