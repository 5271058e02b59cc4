/*
 * Broadcast receiver for a login screen. A login or bind success finishes the activity if it is
 * not already finishing. A successful SMS send calls onPrepare. The quit action finishes the
 * activity as well.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginBaseReceiver2 extends BroadcastReceiver {

    final LoginBaseFrameActivity2 activity;

    LoginBaseReceiver2(LoginBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must be non-null, because equals is called on it directly.
        String action = intent.getAction();
        if (action.equals("com.dornemex.xt.login_succeed")
                || action.equals("com.dornemex.xt.bind_succeed")) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } else if (action.equals("SMS_SENT_OUT")) {
            // Only RESULT_OK runs the onPrepare hook; any other SMS send result is ignored.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    activity.onPrepare();
                    break;
            }
        } else if (action.equalsIgnoreCase("forse_quite_apk")) {
            activity.finish();
        }
    }
}
