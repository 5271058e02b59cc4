/*
 * Broadcast receiver owned by NewsWebViewActivity: on "light_app_share" it calls the activity's
 * jsBridge callback with null, if a bridge exists, then finishes the activity.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareReceiver extends BroadcastReceiver {
    final NewsWebViewActivity activity;
    ShareReceiver(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("light_app_share")) {
            // The isFinishing check stops a repeated broadcast from calling back or finishing a
            // second time.
            if (!(activity).isFinishing()) {
                if (activity.jsBridge != null) {
                    activity.jsBridge.callBack(null);
                }
                (activity).finish();
            }
        }
    }
}
