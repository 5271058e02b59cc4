package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    DismissDialogListener3(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only closes the dialog; no ChatActivity action follows.
        dialogInterface.dismiss();
    }
}
