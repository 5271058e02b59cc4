/*
 * Handles the OK button of the maintain-warning dialog, closing it the same way the cancel handler
 * does.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class MaintainWarningOkListener implements DialogInterface.OnClickListener {
    final SettingFragment settingFragment;

    MaintainWarningOkListener(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing on the settings fragment is changed here.
        dialog.dismiss();
    }
}
