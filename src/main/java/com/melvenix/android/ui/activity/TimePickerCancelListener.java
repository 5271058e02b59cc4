/*
 * Dialog button handler that dismisses the TimePickerDialog captured at construction rather than
 * the dialog passed to onClick, keeping the setup activity reference alongside it.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

class TimePickerCancelListener implements DialogInterface.OnClickListener {
    final MobileCheckInSetupActivity activity;
    final TimePickerDialog dialog;

    TimePickerCancelListener(MobileCheckInSetupActivity activity, TimePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
