/*
 * Dialog button listener for NewMsgNotifyActivity whose onClick takes no action; the held activity
 * reference is not read.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class NotifyDialogCancelListener implements DialogInterface.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyDialogCancelListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //DO NOTHING
    }
}
