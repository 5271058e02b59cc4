/*
 * Broadcast receiver that finishes the org screen when a light_app_share action arrives; the
 * isFinishing check keeps it from calling finish on an activity that is already finishing.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareFinishReceiver2 extends BroadcastReceiver {
    final NavOrgActivity activity;

    ShareFinishReceiver2(NavOrgActivity navOrgActivity) {
        this.activity = navOrgActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("light_app_share") && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
