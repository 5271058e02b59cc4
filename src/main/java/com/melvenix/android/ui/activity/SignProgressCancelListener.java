/*
 * When the sign-in progress dialog is cancelled, it abandons the pending sign-in.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class SignProgressCancelListener implements DialogInterface.OnCancelListener {
    final MobileCheckInActivity activity;


     SignProgressCancelListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // Setting signState to 0 means a location that arrives later will not start a sign-in.
        activity.signState = 0;
        activity.stopLocation();
        activity.signButton.setEnabled(true);
    }
}
