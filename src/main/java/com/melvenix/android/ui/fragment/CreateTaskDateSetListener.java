/*
 * Applies a picked due date to the create-task fragment only while its isFinish flag is true;
 * CreateTaskDialogPositiveListener sets that flag and CreateTaskDialogNegativeListener clears it.
 */
package com.melvenix.android.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CreateTaskDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateTaskFragment fragment;

    CreateTaskDateSetListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (this.fragment.isFinish) {
            this.fragment.year = year;
            this.fragment.month = month;
            this.fragment.dayOfMonth = day;
            // DatePicker months start at 0: picking March stores month 2 but formats 3.
            this.fragment.needFinishDate = this.fragment.formatDate(year, month + 1, day);
            this.fragment.finishDateText.setText(this.fragment.needFinishDate);
            this.fragment.isFinish = false;
        }
    }
}
