/*
 * Backs the cancel button of the alert that RecordButtonListener shows when recording fails to
 * start. It dismisses the activity's stored dialog, not the one passed in, then finishes the video
 * activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class RecordAlertCancelListener implements DialogInterface.OnClickListener {

    final RecordButtonListener recordButtonListener;

    RecordAlertCancelListener(RecordButtonListener recordButtonListener) {
        this.recordButtonListener = recordButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        recordButtonListener.activity.dialog.dismiss();
        recordButtonListener.activity.finish();
    }
}
