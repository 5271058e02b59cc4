/*
 * Broadcast receiver that finishes the search screen when it receives the please_finish_yourself
 * action. Other actions are ignored, as is a repeat that arrives while the activity is already
 * finishing.
 */
package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchFinishReceiver extends BroadcastReceiver {

    final SearchCommonActivity activity;

    SearchFinishReceiver(SearchCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("please_finish_yourself".equals(action) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
