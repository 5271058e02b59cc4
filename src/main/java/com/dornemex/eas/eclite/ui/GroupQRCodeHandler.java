/*
 * Handler for the QR code screen; its switch has only a default branch, so every message code is
 * ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class GroupQRCodeHandler extends Handler {
    final GroupQRCodeActivity activity;

    GroupQRCodeHandler(GroupQRCodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
