/*
 * Back-button handler for the chat screen: it does nothing while the traceless message layout is
 * visible, leaves forward mode when the left title button shows the cancel text, and otherwise
 * closes the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;

class ChatBackClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatBackClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        View layout = this.activity.findViewById(R.id.message_traceless);
        if (layout == null || layout.getVisibility() != 0) {
            if (this.activity.mTitleBar.getLeftBtnText().equals(this.activity.getResources().getString(R.string.btn_cancel))) {
                this.activity.exitForwardMode();
            } else {
                this.activity.finish();
            }
        }
    }
}
