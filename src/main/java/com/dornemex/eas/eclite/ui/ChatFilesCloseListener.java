/*
 * Click handler that finishes the owning chat files screen, closing it when the bound view is
 * tapped.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatFilesCloseListener implements View.OnClickListener {
    final ChatFilesActivity activity;

    ChatFilesCloseListener(ChatFilesActivity chatFilesActivity) {
        this.activity = chatFilesActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
