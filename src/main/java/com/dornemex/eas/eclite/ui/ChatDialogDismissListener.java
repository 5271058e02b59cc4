/*
 * Dialog button handler for ChatActivity that ignores which button was pressed, so one instance
 * can serve any button of a dialog.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class ChatDialogDismissListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    ChatDialogDismissListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only closes the dialog; no ChatActivity action follows.
        dialogInterface.dismiss();
    }
}
