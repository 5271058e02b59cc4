/*
 * Applies a confirmed reminder change to local storage. The action given at construction picks the
 * step: 0 stores the reminder after copying in the id from the response's "data", 1 stores it as
 * is, and any other value deletes it. After any of these, message 1 is sent to the activity's
 * handler. An error, or a response without success set, changes nothing.
 */
package com.zenleMex.checkin.activity;

import com.zenleMex.checkin.storage.SignRemindDao;
import com.zenleMex.checkin.attendance.RemindSetting;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.RemindSettingRequest;

class ReminderSaveCallback implements ResponseCallback<RemindSettingRequest> {

    final MobileSignReminderActivity activity;
    final int action;
    final RemindSetting reminder;

    ReminderSaveCallback(MobileSignReminderActivity activity, int action, RemindSetting reminder) {
        this.activity = activity;
        this.action = action;
        this.reminder = reminder;
    }

    @Override
    public void onSuccess(int i, RemindSettingRequest request) {
        try {
            if (request.jsonObject != null && request.jsonObject.optBoolean("success")) {
                if (action == 0) {
                    // The id must be set before save so that the stored copy carries the id from
                    // the response.
                    reminder.setId(request.jsonObject.optString("data"));
                    SignRemindDao.getInstance().save(reminder);
                } else if (1 == action) {
                    SignRemindDao.getInstance().save(reminder);
                } else {
                    SignRemindDao.getInstance().delete(reminder);
                }
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int i, RemindSettingRequest request, AbsException e) {

    }
}
