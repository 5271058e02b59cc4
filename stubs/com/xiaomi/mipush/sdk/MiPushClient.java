// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), which no registry serves.
// It answers as a device without Xiaomi's push service: a registration never arrives, and no
// message is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Registers the app with the push service. There is no push service here, so nothing is sent and
 * PushMessageReceiver.onReceiveRegisterResult is never called.
 */
public class MiPushClient {

    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "no Xiaomi push service on this device: registration will not arrive");
    }

    public static void unregisterPush(Context context) {
        Log.i(TAG, "no Xiaomi push service on this device: nothing registered");
    }

    public static void resumePush(Context context, String category) {
        Log.i(TAG, "no Xiaomi push service on this device: nothing to resume");
    }

    /**
     * The service posts no notifications here, so there are none of its own to clear.
     */
    public static void clearNotification(Context context) {
    }
}
