package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog. The activity reference is kept but never
 * read.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    DismissDialogListener2(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
