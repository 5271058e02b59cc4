package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
class DismissDialogListener4 implements DialogInterface.OnClickListener {

    final PersonContactsSelectActivity activity;

    DismissDialogListener4(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
