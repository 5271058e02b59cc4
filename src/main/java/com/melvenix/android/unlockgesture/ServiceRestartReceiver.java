/*
 * Restarts ZdLockService when a broadcast arrives, but only when the foreground task's top
 * activity belongs to one fixed package and the locked setting is on.
 */
package com.melvenix.android.unlockgesture;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.base2.AppConfig.AppSettings;

import java.util.List;

class ServiceRestartReceiver extends BroadcastReceiver {
    final ZdLockService service;

    ServiceRestartReceiver(ZdLockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and an empty list ends the check.
        List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks.isEmpty())
            return;
        String pkgName = runningTasks.get(0).topActivity.getPackageName();
        if (!"com.xmqg.melvenix.client".equals(pkgName))
            return;
        if (AppSettings.isLocked()) {
            Intent restart = new Intent(service, ZdLockService.class);
            // If the service is already running, this delivers a new start command to it instead
            // of creating a second instance.
            service.startService(restart);
        }
    }
}
