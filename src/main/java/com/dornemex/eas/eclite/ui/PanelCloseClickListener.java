/*
 * Calls startVoiceMeeting(false) on the activity each time the panel's close view is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class PanelCloseClickListener implements View.OnClickListener {

    final ChatActivity chatActivity;

    PanelCloseClickListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        chatActivity.startVoiceMeeting(false);
    }
}
