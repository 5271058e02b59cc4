// Stand-in for the Huawei push SDK (com.huawei.android.pushagent), which no registry serves. It
// answers as a device without Huawei's push service: a token never arrives, and no message is ever
// delivered.
package com.huawei.android.pushagent;

/**
 * Names the events the push service reports to PushEventReceiver.onEvent.
 */
public class PushReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }
}
