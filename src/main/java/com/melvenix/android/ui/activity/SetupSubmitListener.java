/*
 * Dialog button handler on the setup screen that calls fetchCheckPoints on the activity and does
 * nothing else.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class SetupSubmitListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    SetupSubmitListener(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.fetchCheckPoints();
    }
}
