/*
 * Background service that watches screen power broadcasts. On screen-on, ScreenOnReceiver may
 * relaunch the unlock activity through unlockIntent, and a second receiver listens for screen-off.
 * Both receivers are registered in onCreate and unregistered in onDestroy, and START_STICKY asks
 * the system to recreate the service if it is killed. The static helpers start and stop it, and
 * getForegroundPackage reports which app is in front.
 */
package com.melvenix.android.unlockgesture;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.List;

public class ZdLockService extends Service {
    Intent unlockIntent = null;
    private BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);
    private BroadcastReceiver screenOffReceiver = new ServiceRestartReceiver(this);

    private static UsageStatsManager usageStatsManager;


    /**
     * Before API 21 it reads the package of the top running task. From 21 on it scans usage events
     * of the last 10,000 ms and keeps the last MOVE_TO_FOREGROUND package, so events for A then B
     * give B. If usage access is not granted the query returns no events, and an empty string is
     * returned whenever no package is found.
     */
    public static String getForegroundPackage(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
            if (rti != null && !rti.isEmpty()) {
                String pkgName = rti.get(0).topActivity.getPackageName();
                return pkgName;
            }
        } else {
            long endTime = System.currentTimeMillis();
            long beginTime = endTime - 10000;
            String packageName = "";
            UsageEvents.Event event = new UsageEvents.Event();
            // Cached statically from the first context passed in.
            if (null == usageStatsManager) {
                usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            }
            UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            }
        }
        return "";
    }

    public static void startLockService(Context c) {
        Intent i = new Intent(c, ZdLockService.class);
        c.startService(i);
    }

    public static void stopLockService(Context c) {
        Intent i = new Intent(c, ZdLockService.class);
        c.stopService(i);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        unlockIntent = new Intent(this, UnlockGesturePasswordActivity.class);
        // NEW_TASK is needed to start an activity from a service context, which has no task of its
        // own.
        unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentFilter onFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, onFilter);


        IntentFilter offFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, offFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers must be unregistered here, because onCreate registered them on this
        // service's context.
        unregisterReceiver(screenOnReceiver);
        unregisterReceiver(screenOffReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
