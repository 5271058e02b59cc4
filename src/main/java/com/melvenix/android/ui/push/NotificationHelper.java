/*
 * Builds and posts the app's push notifications through one system NotificationManager, fetched
 * lazily. Every post and cancel uses the single id Integer.MAX_VALUE, so a new notification
 * replaces the one on screen and cancelNotification removes it. showPushNotification wraps a
 * message in an intent for HomeMainFragmentActivity and adds sound or vibration only outside the
 * user's muted span. showNotificationWithIntent takes a caller-built intent and an optional sound.
 * getNotification hands out one shared Notification whose flags follow the icon-status setting.
 */
package com.melvenix.android.ui.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.Date;

public class NotificationHelper {
    /**
     * Created on the first getNotification call and then reused, so flag changes made there reach
     * every holder.
     */
    private static Notification notification;
    private static NotificationManager notificationManager;

    /**
     * 获取Android系统通知管理类的对象
     */
    public static NotificationManager getNotificationManager() {
        // Fetched from the application context once and cached in the static field.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) EContactApplication.getInstance()
                    .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public static void cancelNotification() {
        // Removes whatever is currently posted, since both show methods post under this same id.
        getNotificationManager().cancel(Integer.MAX_VALUE);
    }

    public static void showNotificationWithIntent(Context context, int largeIconId, String msg, Intent intent,
                                                  Uri soundUri) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras with the new ones.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId))
                .setSmallIcon(R.drawable.notify_small_icon).setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(null).setTicker(msg)
                .setContentTitle(context.getString(R.string.push_content))
                .setContentText(msg).setContentIntent(pi);

        // A given sound keeps vibration as the only default. With no sound, the builder uses
        // default sound plus vibration and the system notification ringtone.
        if (soundUri != null) {
            builder.setSound(soundUri);
        } else {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        Notification notify = builder.build();
        getNotificationManager().notify(Integer.MAX_VALUE, notify);

    }

    /**
     * 显示推送信息，弹出通知
     */
    public static void showPushNotification(Context context, PushMessage2 pushMessage, boolean share) {
        //上次同步时间
        long lastSyncTime = AppSession.lastSyncTime;
        AppSession.lastSyncTime = System.currentTimeMillis();

        //通知要跳转到的目标页面
        Intent i = new Intent();
        i.setClass(context, HomeMainFragmentActivity.class);
        i.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", pushMessage);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The data URI embeds the client id. With request code 0 and FLAG_UPDATE_CURRENT, a later
        // push updates the same pending intent's message extra rather than creating another.
        i.setData(Uri.parse("emp" + ShellSession.getInstance().getAppClientId() + "://embeded"));
        i.putExtras(new Bundle());

        PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setLargeIcon(
                pushMessage.isXTMessage() ?
                        BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.notif_push_large_icon)
                        : BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.notif_push_large_icon))
                .setSmallIcon(R.drawable.notif_icon, 100)
                .setTicker(pushMessage.content)
                .setContentTitle(context.getString(R.string.push_content))
                .setContentText(pushMessage.content).setContentIntent(pi);

        String time = DateUtils2.formatDateWithPattern(new Date(), DateTimeUtils.HOUR_MINUTE_FORMAT);

        String start = AppConfig.UserPrefs.getInterpretModeStartTime();
        String end = AppConfig.UserPrefs.getInterpretModeEndTime();
        // Sound and vibration are added only when receiving is on and either muting is off or the
        // time is outside the muted span, the exact complement of PushHelper's mute check. With
        // start 22:00 and end 07:00, start > end, so 12:30 alerts (12:30 <= 22:00 and >= 07:00)
        // and 23:15 stays silent. The bounds count as outside, so 22:00 alerts.
        if (AppConfig.UserPrefs.isEnableReceiveMsg()
                && (!AppConfig.UserPrefs.isEnableInterpretMode()
                || (start.compareTo(end) > 0
                ? (time.compareTo(start) <= 0 && time.compareTo(end) >= 0)
                : (time.compareTo(end) >= 0 || time.compareTo(start) <= 0)))) {
            if (AppConfig.UserPrefs.isEnableVibrateNoteMsg()) {

                builder.setDefaults(Notification.DEFAULT_VIBRATE);

            }

            if (AppConfig.UserPrefs.isEnableVoiceNoteMsg()) {

                // setDefaults replaces rather than adds, so vibration survives only by being
                // included again here. With voice on and vibration off, the result is sound alone.
                builder.setDefaults(AppConfig.UserPrefs.isEnableVibrateNoteMsg()
                        ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                        : Notification.DEFAULT_SOUND);

            }

        }

        Notification notify = builder.build();
        notify.icon = R.drawable.notif_icon;
        getNotificationManager().notify(Integer.MAX_VALUE, notify);

    }

    /**
     * Returns the shared notification, with its flags set according to the icon status setting.
     *
     * @return The shared {@link Notification}
     */
    public static Notification getNotification() {
        if (null == notification) {
            notification = new Notification();
        }

        // With icon status on, the ongoing and no-clear bits are ORed into whatever flags the
        // shared object already has. With it off, the assignment wipes all earlier flags and
        // leaves only auto-cancel.
        if (Cache.isShowIconStatusEnabled()) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }

        return notification;
    }

}
