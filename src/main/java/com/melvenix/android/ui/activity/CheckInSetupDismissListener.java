/*
 * Dialog button handler for the check-in setup screen that only dismisses the dialog; the click
 * never uses the stored activity reference.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class CheckInSetupDismissListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    CheckInSetupDismissListener(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
