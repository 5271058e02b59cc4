/*
 * Dialog button handler for the setup screen that only dismisses the dialog it is attached to.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class SetupDismissListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    SetupDismissListener(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
