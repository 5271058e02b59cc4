/*
 * Click handler on the chat settings screen that asks the activity to run requestGroupNotice.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatSettingItemClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    ChatSettingItemClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestGroupNotice();
    }
}
