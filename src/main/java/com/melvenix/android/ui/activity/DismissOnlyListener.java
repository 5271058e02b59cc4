/*
 * Dialog button handler that only dismisses the dialog. Like CheckInSetupDismissListener, it keeps
 * the setup activity reference without using it.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    DismissOnlyListener(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
