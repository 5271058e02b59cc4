/*
 * Closes the clicked dialog and then has the check-point activity run notifyAddAttendSet, in that
 * order, whichever button index was pressed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class CheckPointDismissListener implements DialogInterface.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointDismissListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.notifyAddAttendSet();
    }
}
