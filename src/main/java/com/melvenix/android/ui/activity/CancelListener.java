/*
 * Treats cancelling the dialog it is attached to as a failed code send, and reports that to the
 * bind activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class CancelListener
        implements DialogInterface.OnCancelListener {
    final MobileBindFrameActivity activity;


     CancelListener(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.onCodeSendFailed();
    }
}
