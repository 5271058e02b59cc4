/*
 * A dialog button listener for the verify-code activity whose click does nothing beyond the
 * dialog's default dismissal.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class NoOpDialogListener
        implements android.content.DialogInterface.OnClickListener {
    final MobileBindVCodeActivity activity;


     NoOpDialogListener(MobileBindVCodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
