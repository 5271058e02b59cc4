/*
 * Dialog button handler that just dismisses the dialog it was clicked in, leaving fragment state
 * unchanged.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    CloseDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
