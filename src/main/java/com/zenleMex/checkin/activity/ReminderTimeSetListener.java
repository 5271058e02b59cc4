/*
 * Handles the time picked in the reminder time dialog, in one of two modes fixed at construction.
 * When creating, a new enabled RemindSetting with the formatted time and week value 62 is passed
 * to startRepeatActivity with 1123 instead of being saved here. When editing, the held reminder
 * gets the new time, is switched on, and is saved with action 1 after a refresh.
 */
package com.zenleMex.checkin.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.zenleMex.checkin.attendance.RemindSetting;

class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final MobileSignReminderActivity activity;
    final boolean creating;
    final RemindSetting reminder;

    ReminderTimeSetListener(MobileSignReminderActivity activity, boolean creating, RemindSetting reminder) {
        this.activity = activity;
        this.creating = creating;
        this.reminder = reminder;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String remindTime = activity.formatTime(hourOfDay,minute);
        if (creating) {
            RemindSetting newReminder = new RemindSetting();
            newReminder.setRemind(true);
            newReminder.setRemindTime(remindTime);

            newReminder.setRemindWeekDate(62);

            activity.startRepeatActivity(newReminder, 1123);
        } else {
            // In edit mode, a null reminder means the picked time is discarded.
            if(reminder == null){
                return;
            }
            reminder.setRemindTime(remindTime);
            reminder.setRemind(true);

            activity.refreshView();
            activity.saveReminder(reminder, 1);
        }
    }
}
