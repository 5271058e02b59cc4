/*
 * Reloads the body activity's current list when the "melvenix.status.mode.reply" broadcast
 * arrives; broadcasts with other actions are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusReplyReceiver extends BroadcastReceiver {

    final TimeLineBodyFragmentActivity activity;

    StatusReplyReceiver(TimeLineBodyFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("melvenix.status.mode.reply")) {
            activity.refreshCurrentList();
        }
    }
}
