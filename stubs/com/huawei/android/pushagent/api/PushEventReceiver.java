// Stand-in for the Huawei push SDK (com.huawei.android.pushagent), which no registry serves. It
// answers as a device without Huawei's push service: a token never arrives, and no message is ever
// delivered.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Receives the token, messages and notification events of the push service. No push service runs
 * here, so none of the callbacks is called by it.
 */
public abstract class PushEventReceiver extends BroadcastReceiver {

    /**
     * Only the push service broadcasts to this receiver, and there is none on this device.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
