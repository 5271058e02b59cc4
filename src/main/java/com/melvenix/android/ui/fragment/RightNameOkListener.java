package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

/**
 * The name entered was empty: after the tip, the name dialog opens again for a new entry.
 */
class RightNameOkListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    RightNameOkListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showNameDialog();
    }
}
