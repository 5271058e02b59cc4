package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

/**
 * Button handler for the banned-group alert. It only closes the dialog.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final GroupSelectClickListener owner;

    DismissDialogListener2(GroupSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
