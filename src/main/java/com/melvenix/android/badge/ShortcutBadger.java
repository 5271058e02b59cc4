package com.melvenix.android.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.util.DebugLog;

/**
 * Sets the unread count on the app's launcher icon through the badge broadcast that launchers
 * listen for (Xiaomi launchers are handled by IconBadge). A count of 0 or less clears it.
 */
public class ShortcutBadger {

	private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

	private final Context context;

	private ShortcutBadger(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static ShortcutBadger with(Context context) {
		return new ShortcutBadger(context);
	}

	public void count(int count) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = launch == null ? null : launch.getComponent();
		if (component == null) {
			DebugLog.debug("ShortcutBadger", "no launcher activity");
			return;
		}
		Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
		intent.putExtra("badge_count", Math.max(count, 0));
		intent.putExtra("badge_count_package_name", component.getPackageName());
		intent.putExtra("badge_count_class_name", component.getClassName());
		try {
			context.sendBroadcast(intent);
		} catch (Exception e) {
			DebugLog.debug("ShortcutBadger", "badge broadcast failed: " + e.getMessage());
		}
	}
}
