/*
 * Send button listener. It captures the note typed in shareEdit into messageContent before
 * sendShare(true) starts, because the send callbacks read that field to decide whether a note
 * follows.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class DialogShareChoiceSendListener implements View.OnClickListener {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceSendListener(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageContent = activity.shareEdit.getText().toString();
        activity.loadingDialog.show();
        activity.sendShare(true);
    }
}
