/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the stored activity
 * reference.
 */
package com.zenleMex.checkin.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final MobileSignPictureActivity activity;

    DialogDismissListener(MobileSignPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
