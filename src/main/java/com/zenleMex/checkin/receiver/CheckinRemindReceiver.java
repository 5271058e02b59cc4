/*
 * Handles a broadcast by checking the current weekday and time against stored reminders and, on a
 * match, posting a notification that opens the mobile check-in screen. cancelAlarm cancels the
 * AlarmManager alarm whose PendingIntent matches a broadcast to this receiver with request code 0.
 */
package com.zenleMex.checkin.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.zenleMex.checkin.storage.SignRemindDao;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.client.R;

import java.util.Calendar;

public class CheckinRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        // Builds the HH:mm key handed to the reminder lookup, so the time matches to the minute.
        String time = formatTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        // DAY_OF_WEEK follows Calendar numbering (1 is Sunday) and is passed through unchanged,
        // with the true flag, to the DAO.
        boolean hasRemind = SignRemindDao.getInstance().hasRemind(true, calendar.get(Calendar.DAY_OF_WEEK), time);
        if (hasRemind) {
            Intent checkInIntent = new Intent(context, MobileCheckInActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP reuses
            // an existing check-in activity in the task instead of stacking another.
            checkInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            checkInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            checkInIntent.putExtra("mobileCheckInFrom", "MS");
            NotificationHelper.showNotificationWithIntent(context, R.drawable.notify_sign_large_icon, context.getString(R.string.mobileSign_startWork_hint), checkInIntent, Uri.parse("android.resource://" + context.getPackageName() + "/2131165189"));
        }
    }

    private String formatTime(int hour, int minute) {
        // Pads each part below 10 with one leading zero: (9, 30) gives 09:30 and (14, 5) gives
        // 14:05.
        return (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":" +
                (minute < 10 ? "0" + minute : String.valueOf(minute));
    }

    /**
     * 取消定时
     */
    public static void cancelAlarm(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CheckinRemindReceiver.class);
        // Request code 0 and flags 0 must match the alarm's PendingIntent for cancel to find it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        manager.cancel(pendingIntent);
    }
}
