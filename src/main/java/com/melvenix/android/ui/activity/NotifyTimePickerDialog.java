/*
 * TimePickerDialog subclass built from the given context, listener, start time and clock mode. Its
 * onStop has an empty body and does not call super, so the base class onStop logic never runs.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;

class NotifyTimePickerDialog extends TimePickerDialog {
    final NewMsgNotifyActivity activity;

    NotifyTimePickerDialog(NewMsgNotifyActivity activity, Context context, OnTimeSetListener callBack, int hourOfDay,
                           int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        this.activity = activity;
    }

    @Override
    protected void onStop() {
    }
}
