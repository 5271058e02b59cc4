package com.dornemex.eas.eclite.ui;

import android.view.View;

/**
 * Tapping the input closes the emotion or function panel, so the keyboard takes its place, and
 * brings the newest message into view.
 */
class InputClickListener implements View.OnClickListener {
    final ChatActivity activity;

    InputClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bottomMenu != null) {
            activity.bottomMenu.hide();
        }
        activity.clearTracelessHint();
        activity.scrollListToBottom();
    }
}
