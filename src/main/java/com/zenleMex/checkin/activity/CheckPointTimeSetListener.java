/*
 * Time-picker callback for one of the four time fields on the check-point screen. It writes the
 * picked hour and minute to the activity and formats them with formatTime. The value is accepted
 * only if it keeps start-from ≤ start-to ≤ end-from ≤ end-to. A rejected value shows a toast and
 * leaves the field unchanged; an accepted one is written to the field and the work durations are
 * recomputed.
 */
package com.zenleMex.checkin.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class CheckPointTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity timeView;
    final TextView targetView;

    CheckPointTimeSetListener(
            MoBileSignSetCheckPointActivity timeView1, TextView textview) {
        super();
        timeView = timeView1;
        targetView = textview;
    }

    @Override
    public void onTimeSet(TimePicker timepicker, int i, int j) {
        String timeView1;
        // hour and minute are set before validation, so they keep the picked values even when the
        // pick is rejected.
        timeView.hour = i;
        timeView.minute = j;
        timeView1 = timeView.formatTime();
        // Each check compares the formatted strings with compareTo, character by character; for
        // example "08:30" sorts before "09:00".
        if (targetView == timeView.startFromView) {
            if (timeView1.compareTo(timeView.startToView.getText().toString()) > 0) {
                ToastUtils.showToastWithDuration(timeView, timeView.getString(R.string.chekcin_toast_6), 1);

                return;
            }
        } else if (targetView == timeView.startToView) {
            // Start-to must lie between start-from and end-from.
            if (timeView.startFromView.getText().toString().compareTo(timeView1) > 0 || timeView1.compareTo(timeView.endFromView.getText().toString()) > 0) {
                ToastUtils.showToastWithDuration(timeView, timeView.getString(R.string.chekcin_toast_7), 1);

                return;
            }
        } else if (targetView == timeView.endFromView) {
            // End-from must lie between start-to and end-to.
            if (timeView.startToView.getText().toString().compareTo(timeView1) > 0 || timeView1.compareTo(timeView.endToView.getText().toString()) > 0) {
                ToastUtils.showToastWithDuration(timeView, timeView.getString(R.string.chekcin_toast_8), 1);

                return;
            }
        } else if (targetView == timeView.endToView && timeView.endFromView.getText().toString().compareTo(timeView1) > 0) {
            ToastUtils.showToastWithDuration(timeView, timeView.getString(R.string.chekcin_toast_9), 1);

            return;
        }
        targetView.setText(timeView1);
        // This runs only after the text has changed, so the durations use the accepted value.
        timeView.updateWorkDurations();
    }
}
