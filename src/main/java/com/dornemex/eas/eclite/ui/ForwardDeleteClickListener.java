package com.dornemex.eas.eclite.ui;

import android.view.View;

/**
 * The confirm button of the multi-select bar: forwards the picked messages in forward mode (1),
 * deletes them in delete mode (2).
 */
class ForwardDeleteClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ForwardDeleteClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.messageAdapter == null) {
            return;
        }
        if (activity.forwardMode == 1) {
            activity.messageAdapter.forwardSelected();
        } else if (activity.forwardMode == 2) {
            activity.messageAdapter.deleteSelected();
        }
    }
}
