/*
 * Handles the cancel button of the maintain-warning dialog by closing the dialog.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class MaintainWarningCancelListener implements DialogInterface.OnClickListener {
    final SettingFragment settingFragment;

    MaintainWarningCancelListener(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog is closed; nothing on the settings fragment changes.
        dialog.dismiss();
    }
}
