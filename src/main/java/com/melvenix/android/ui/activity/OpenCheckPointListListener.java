/*
 * Dialog button handler on the setup screen that opens the check point management screen through
 * ActivityNavigator.startActivitySimple. It neither dismisses the dialog itself nor waits for a
 * result.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.ActivityNavigator;

class OpenCheckPointListListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;

    OpenCheckPointListListener(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityNavigator.startActivitySimple(this.activity, MobileCheckPointManagmentActivity.class);
    }
}
