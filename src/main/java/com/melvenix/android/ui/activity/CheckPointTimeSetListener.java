/*
 * Handles a time picked for one of the check point's four time views. It keeps the times ordered
 * as start-from, start-to, end-from, end-to, then shows the new time and lets the activity
 * recompute the work time.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtils;

class CheckPointTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final TextView timeView;
    final MoBileSignSetCheckPointActivity activity;

    CheckPointTimeSetListener(MoBileSignSetCheckPointActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    /**
     * The hour and minute are stored on the activity before the check, because formatTime builds
     * the string from those fields.
     */
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.hour = hourOfDay;
        activity.minute = minute;
        final String timeString = activity.formatTime();
        // the four times must stay in ascending order
        if (timeView == activity.startFromView) {
            // Times are compared as strings against the text now shown in the neighbouring views.
            // For example, with start-to showing "09:00", picking "10:00" for start-from gives a
            // positive compareTo, so a toast is shown and the view keeps its old text.
            if (timeString.compareTo(activity.startToView.getText().toString()) > 0) {
                ToastUtils.showToastWithDuration(activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        } else if (timeView == activity.startToView) {
            // A middle view must not be earlier than its left neighbour or later than its right
            // neighbour.
            if (activity.startFromView.getText().toString().compareTo(timeString) > 0 || timeString.compareTo(activity.endFromView.getText().toString()) > 0) {
                ToastUtils.showToastWithDuration(activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        } else if (timeView == activity.endFromView) {
            if (activity.startToView.getText().toString().compareTo(timeString) > 0 || timeString.compareTo(activity.endToView.getText().toString()) > 0) {
                ToastUtils.showToastWithDuration(activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        } else if (timeView == activity.endToView) {
            if (activity.endFromView.getText().toString().compareTo(timeString) > 0) {
                ToastUtils.showToastWithDuration(activity, "时间设置错误", Toast.LENGTH_LONG);
                return;
            }
        }


        // This is reached only when no bound check returned, so only valid times are shown.
        timeView.setText(timeString);
        activity.updateWorkTime();
    }

}
