/*
 * Opens the home screen and finishes the switch-company activity, whichever dialog button index
 * was pressed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class SwitchCompanyDialogClickListener implements DialogInterface.OnClickListener {
    final SwitchCompanyActivity activity;

    SwitchCompanyDialogClickListener(SwitchCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startHome();
        this.activity.finish();
    }
}
