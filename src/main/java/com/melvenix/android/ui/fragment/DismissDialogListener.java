/*
 * Dismisses the dialog it is attached to and does nothing else. The stored settings fragment is
 * not used in onClick.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final CommonSettingFragment settingFragment;

    DismissDialogListener(CommonSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
