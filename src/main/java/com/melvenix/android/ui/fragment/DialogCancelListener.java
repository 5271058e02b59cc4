/*
 * Click handler for a dialog button that closes the dialog and takes no other action, whichever
 * button was pressed.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    DialogCancelListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
