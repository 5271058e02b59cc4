/*
 * Dialog cancel handler for a check-in in progress: it closes the dialog, gives the check-in
 * button back to the user and cancels the request stored in checkInTaskId.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkManager;

class CheckInTaskCancelListener implements DialogInterface.OnCancelListener {
    final MobileCheckInActivity activity;

    CheckInTaskCancelListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // Enabling the button matches what the sign-in callbacks do when a reply arrives, so
        // cancelling ends in the same usable state.
        activity.checkInButton.setEnabled(true);
        NetworkManager.getInstance().getLimitedEngine().cancelRequest(activity.checkInTaskId, true);
    }
}
