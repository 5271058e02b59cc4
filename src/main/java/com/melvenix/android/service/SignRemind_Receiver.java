package com.melvenix.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.activity.MobileSignReminderDialog;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Fired every minute by the alarm that the check-in settings screen schedules. On a chosen day,
 * when the minute equals the enabled start-work or end-work time, the sign-in reminder dialog is
 * shown.
 */
public class SignRemind_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        // Days are stored as Calendar.DAY_OF_WEEK numbers, e.g. "2,3,4,5,6" for Monday to Friday.
        String today = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if (!Arrays.asList(UserPrefs.getDaysNumber().split(",")).contains(today)) {
            return;
        }
        String now = formatTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        String timeToSign = null;
        if (UserPrefs.isStartWorkOn() && now.equals(UserPrefs.getStartWorkTime())) {
            timeToSign = "isStartworkTime";
        } else if (UserPrefs.isEndWorkOn() && now.equals(UserPrefs.getEndWorkTime())) {
            timeToSign = "isEndworkTime";
        }
        if (timeToSign != null) {
            Intent dialog = new Intent(context, MobileSignReminderDialog.class);
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialog.putExtra("TIME_TO_SIGN", timeToSign);
            context.startActivity(dialog);
        }
    }

    /**
     * Pads each part to two digits: (7, 3) gives "07:03", the form the settings screen stores.
     */
    private String formatTime(int hour, int minute) {
        return (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":" +
                (minute < 10 ? "0" + minute : String.valueOf(minute));
    }
}
