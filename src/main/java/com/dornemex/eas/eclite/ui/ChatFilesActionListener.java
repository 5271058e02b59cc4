/*
 * Click handler that asks the owning chat files screen to open its file chooser when the bound
 * view is tapped.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatFilesActionListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.openFileChooser();
    }

    final ChatFilesActivity activity;

    ChatFilesActionListener(ChatFilesActivity chatFilesActivity) {
        this.activity = chatFilesActivity;
    }
}
