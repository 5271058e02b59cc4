/*
 * Click handler that opens the activity's contact selection with mode 1.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatSettingSingleAddClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    ChatSettingSingleAddClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContactSelect(1);
    }
}
