// Stand-in for the Huawei push SDK (com.huawei.android.pushagent), which no registry serves. It
// answers as a device without Huawei's push service: a token never arrives, and no message is ever
// delivered.
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.util.Log;

/**
 * Asks the push service for a token or gives one back. There is no push service here, so
 * PushEventReceiver.onToken is never called.
 */
public class PushManager {

    private static final String TAG = "PushManager";

    public static void requestToken(Context context) {
        Log.i(TAG, "no Huawei push service on this device: no token will arrive");
    }

    public static void deregisterToken(Context context, String token) {
        Log.i(TAG, "no Huawei push service on this device: nothing to deregister");
    }
}
