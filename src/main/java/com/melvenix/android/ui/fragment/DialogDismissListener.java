/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked, whatever the
 * button index.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    DialogDismissListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
