/*
 * Dialog button handler that dismisses the dialog and, only when the activity holds a current
 * check-in record in aju, requests the attendance setting named by that record's attendSetId.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class AttendSetClickListener implements DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;

    AttendSetClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.aju != null) {
            activity.requestAttendSet(activity.aju.attendSetId);
        }
    }
}
