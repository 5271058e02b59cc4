// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), which no registry serves.
// It answers as a device without Xiaomi's push service: a registration never arrives, and no
// message is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives what the push service delivers; an app overrides the callbacks it needs. No push
 * service runs here, so none of them is called by it.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Only the push service broadcasts to this receiver, and there is none on this device.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
