/*
 * Broadcast receiver that closes the chat settings activity when it receives the "light_app_share"
 * action.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareFinishReceiver extends BroadcastReceiver {
    final ChatSettingActivity activity;

    ShareFinishReceiver(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The isFinishing check avoids calling finish again on an activity that is already
        // closing.
        if (action.equals("light_app_share")
                && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
