package com.dornemex.eas.eclite.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen once the user is logged in ("com.dornemex.xt.login_succeed"); the
 * connectivity broadcasts it also receives change nothing here.
 */
class CreateEnterpriseUserNameReceiver extends BroadcastReceiver {
    final CreateEnterpriseUserNameActivity activity;

    CreateEnterpriseUserNameReceiver(CreateEnterpriseUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.dornemex.xt.login_succeed".equals(intent.getAction()) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
