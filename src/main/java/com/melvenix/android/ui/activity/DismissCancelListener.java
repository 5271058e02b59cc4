/*
 * Closes the dialog and reports a failed code send to the bind activity, the same handling as
 * CancelListener but for a button click.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissCancelListener
        implements DialogInterface.OnClickListener {
    final MobileBindFrameActivity activity;


     DismissCancelListener(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onCodeSendFailed();
    }
}
