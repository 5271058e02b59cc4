/*
 * Dismisses the floating toast on message 1; every other message code is ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.FloatingToast;

final class SyncHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                FloatingToast.dismiss();
                break;
        }
    }
}
