/*
 * Positive-button handler for a confirmation dialog on the chat screen: it dismisses the dialog,
 * opens the URL of the given menu node through AppUtils and sets a slide-from-right transition.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class ConfirmOpenUrlListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;
    final AppMenuNode link;

    ConfirmOpenUrlListener(ChatActivity chatActivity, AppMenuNode appMenuNode) {
        this.activity = chatActivity;
        this.link = appMenuNode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AppUtils.openUrl(this.activity, this.link.getUrl());
        // overridePendingTransition only affects a transition that has already been requested, so
        // it must stay after the openUrl call.
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
