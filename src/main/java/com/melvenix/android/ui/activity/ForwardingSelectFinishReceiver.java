/*
 * Broadcast receiver that finishes the forwarding selection screen when it gets the
 * "please_finish_yourself" action.
 */
package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForwardingSelectFinishReceiver extends BroadcastReceiver {
    final ForwardingSelectActivity activity;

    ForwardingSelectFinishReceiver(ForwardingSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The isFinishing check skips a second finish when the screen is already closing.
        if ("please_finish_yourself".equals(intent.getAction()) && !this.activity.isFinishing()) {
            this.activity.finish();
        }

    }

}
