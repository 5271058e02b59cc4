/*
 * launchListener and shutdownListener start and stop the service with an explicit intent. onCreate
 * registers a PhoneReceiver for phone-state and new-outgoing-call broadcasts, and onDestroy
 * unregisters it, so the receiver is registered only while the service exists.
 */
package com.melvenix.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dornemex.eas.eclite.ui.PhoneReceiver;

/**
 * Listens for incoming and outgoing calls while it runs, so that PhoneReceiver can show the
 * caller's card. Started and stopped with the calling-tip setting.
 */
public class IncomingService extends Service {

    private PhoneReceiver phoneReceiver;

    public static void launchListener(Context context) {
        context.startService(new Intent(context, IncomingService.class));
    }

    public static void shutdownListener(Context context) {
        context.stopService(new Intent(context, IncomingService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        phoneReceiver = new PhoneReceiver();
        registerReceiver(phoneReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the system kills the service, it is recreated and onCreate registers the
        // receiver again; repeated starts register nothing more.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
            phoneReceiver = null;
        }
        super.onDestroy();
    }
}
