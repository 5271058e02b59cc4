/*
 * Click listener that forwards the chat's selected messages through the adapter. forwardMode 1
 * calls forwardSelected and 2 calls mergeForwardSelected; any other mode, or a null adapter, does
 * nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ForwardSelectedClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ForwardSelectedClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.forwardMode == 1) {
            if (activity.messageAdapter != null) {
                activity.messageAdapter.forwardSelected();
            }
        } else if (activity.forwardMode == 2) {
            if (activity.messageAdapter != null) {
                activity.messageAdapter.mergeForwardSelected();
            }
        }
    }
}
