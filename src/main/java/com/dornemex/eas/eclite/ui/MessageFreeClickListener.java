/*
 * Click handler for the message-free setting. It records a marker string through AnalyticsHelper
 * and then calls setPushStatus on the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class MessageFreeClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    MessageFreeClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_message_free");
        activity.setPushStatus();
    }
}
