package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final QuitWorkPlaceActivity activity;

    DismissDialogListener3(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
