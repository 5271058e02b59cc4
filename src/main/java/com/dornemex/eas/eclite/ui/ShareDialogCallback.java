/*
 * A ShareConfirmDialog listener that, on confirm, reaches the activity through its owning
 * SendClickListener and calls completeSelection.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.ShareConfirmDialog;

class ShareDialogCallback implements ShareConfirmDialog.ShareConfirmListener {
    final SendClickListener owner;

    ShareDialogCallback(SendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.completeSelection();
    }
}
