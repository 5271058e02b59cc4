/*
 * Loads the reminder list from a response and falls back to local storage on error. A successful
 * response's "data" array is parsed with Gson into RemindSetting objects using
 * ReminderListTypeToken. The parsed list is added to the activity, or default reminders are added
 * when there is none. On error, reminders stored in SignRemindDao are appended to the activity's
 * list.
 */
package com.zenleMex.checkin.activity;

import com.zenleMex.checkin.storage.SignRemindDao;
import com.zenleMex.checkin.attendance.RemindSetting;
import com.google.gson.Gson;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.JsonResultHandler;

import java.lang.reflect.Type;
import java.util.List;

class ReminderListCallback implements ResponseCallback<JsonResultHandler> {

    final MobileSignReminderActivity activity;

    ReminderListCallback(MobileSignReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, JsonResultHandler request) {
        try {
            // A response without success set to true changes nothing.
            if (request.jsonObject != null && request.jsonObject.optBoolean("success")) {
                List<RemindSetting> reminderList = null;
                if (request.jsonObject.optJSONArray("data") != null) {
                    Type type = new ReminderListTypeToken(this).getType();
                    reminderList = new Gson().fromJson(request.jsonObject.optJSONArray("data").toString(), type);
                }

                // A missing array and an empty array take the same path; for example, "data":[]
                // leads to addDefaultReminders.
                if (reminderList == null || reminderList.isEmpty()) {
                    activity.addDefaultReminders();
                } else {
                    activity.addReminders(reminderList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int i, JsonResultHandler request, AbsException e) {
        List<RemindSetting> reminders = SignRemindDao.getInstance().getAll();
        if (reminders == null || reminders.isEmpty()) {
            // With nothing stored locally, the list is left unchanged and no refresh happens.
            return;
        }
        activity.reminders.addAll(reminders);
        activity.refreshView();
    }
}
