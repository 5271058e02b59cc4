// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), which no registry serves.
// It answers as a device without Xiaomi's push service: a registration never arrives, and no
// message is ever delivered.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the push connection. With no push service here it holds no connection,
 * stops as soon as it is started, and cannot be bound.
 */
public class XMPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
