/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored activity
 * plays no part in the click.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final QuitWorkPlaceActivity activity;

    CancelDialogListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
