/*
 * When the check-in dialog is cancelled, it closes the dialog, re-enables the sign button and
 * cancels the pending sign request on the limited network engine.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkManager;

class CheckInCancelListener implements DialogInterface.OnCancelListener {
    final MobileCheckInActivity activity;


     CheckInCancelListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    public void onCancel(
            DialogInterface dialog) {


        dialog.dismiss();
        activity.signButton.setEnabled(true);
        // The request is found by the id the activity kept when it started the sign request.
        NetworkManager.getInstance().getLimitedEngine()
                .cancelRequest(activity.signRequestId, true);
    }
}
