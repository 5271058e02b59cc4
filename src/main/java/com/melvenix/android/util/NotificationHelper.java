/*
 * Posts every status notification under DEFAULT_ID, on a low-importance channel created lazily on
 * Android O and later. A passing notification is removed by a main-looper Handler after
 * PASSING_TIME, and each new show first drops any pending removal. The cancel helpers remove a
 * notification by id.
 */
package com.melvenix.android.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.melvenix.client.R;

/**
 * The one status notification of the app (sending a post, its result, a vote message). Each new
 * one replaces the last; a passing one goes away by itself after a few seconds, the others stay
 * until tapped or cancelled.
 */
public class NotificationHelper {

	/** Id of the status notification. */
	public static final int DEFAULT_ID = 0x5157;

	private static final String CHANNEL_ID = "status";

	private static final long PASSING_TIME = 3000;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void showNotification(final NotificationManager manager, Context context, Intent intent,
			int iconRes, String text, boolean passing) {
		if (manager == null) {
			return;
		}
		// A channel must exist before notify on O and later or nothing shows; checking first
		// creates it only once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				&& manager.getNotificationChannel(CHANNEL_ID) == null) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		// Reusing DEFAULT_ID as request code with FLAG_UPDATE_CURRENT refreshes the one
		// PendingIntent with the latest intent's extras.
		PendingIntent pending = PendingIntent.getActivity(context, DEFAULT_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(iconRes)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(pending)
				.setAutoCancel(true);
		manager.notify(DEFAULT_ID, builder.build());
		// Clears every earlier delayed cancel, so a lasting notification shown within three
		// seconds of a passing one is not removed by the old timer.
		handler.removeCallbacksAndMessages(null);
		if (passing) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					manager.cancel(DEFAULT_ID);
				}
			}, PASSING_TIME);
		}
	}

	public static void cancelDefaultNotification() {
		// Does nothing when no application context is known yet.
		Context context = DeviceInfo.getAppContext();
		if (context != null) {
			cancelNotification(context, DEFAULT_ID);
		}
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(id);
		}
	}
}
