/*
 * Dialog button handler that first closes the dialog and then calls reportEmptyLocation on the
 * setup activity, so that step runs after the dialog is gone.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    DismissAndRefreshListener(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.reportEmptyLocation();
    }
}
