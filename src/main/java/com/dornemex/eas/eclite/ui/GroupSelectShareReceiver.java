/*
 * Closes the group selection screen when a broadcast with action light_app_share arrives, unless
 * the screen is already finishing.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupSelectShareReceiver extends BroadcastReceiver {
    final GroupSelectListActivity activity;

    GroupSelectShareReceiver(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("light_app_share")) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
