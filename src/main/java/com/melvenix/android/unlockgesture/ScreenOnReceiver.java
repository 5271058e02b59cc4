/*
 * Screen-on broadcast handler for the lock service. When the foreground app reported by
 * ZdLockService.getForegroundPackage equals a fixed package name and the locked flag is set, it
 * resets lock state and launches the unlock activity.
 */
package com.melvenix.android.unlockgesture;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.CommonUtils;

class ScreenOnReceiver extends BroadcastReceiver {
    
    final ZdLockService service;
    ScreenOnReceiver(ZdLockService lockService) {
        service = lockService;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {

        String runningPackgeName;
        ActivityManager activityManager = (ActivityManager) service.getSystemService(
                Context.ACTIVITY_SERVICE);
        runningPackgeName = ZdLockService.getForegroundPackage(context);
        if ("com.xmqg.melvenix.client".equals(runningPackgeName)) {
            // 从后台切到前台
             if (AppSettings.isLocked()) {
                // 需要加锁
                CommonUtils.releaseManager();
                AppSettings.setLockInDuration(false);
                // unlockIntent is built in the service's onCreate before this receiver is
                // registered there, so it is set before any broadcast arrives.
                service.startActivity(service.unlockIntent);
            }
        }
    }
}
