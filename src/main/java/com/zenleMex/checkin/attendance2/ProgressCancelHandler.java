/*
 * Handles cancellation of the progress dialog shown by the owner: it dismisses the dialog, then
 * calls the caller's callback. The callback may be null, in which case cancelling only dismisses.
 */
package com.zenleMex.checkin.attendance2;

import android.content.DialogInterface;

class ProgressCancelHandler implements DialogInterface.OnCancelListener {
    final AttendanceDialogHelper owner;
    final AttendanceDialogHelper.ProgressDialogCallback cancelCallback;

    ProgressCancelHandler(AttendanceDialogHelper owner, AttendanceDialogHelper.ProgressDialogCallback cancelCallback) {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (cancelCallback != null) {
            cancelCallback.onProgressCancel();
        }
    }
}
