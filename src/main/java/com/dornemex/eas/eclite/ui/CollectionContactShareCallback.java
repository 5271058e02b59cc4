/*
 * Share confirm callback that finishes the contact activity with its current selection once the
 * user confirms.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.ShareConfirmDialog;

class CollectionContactShareCallback implements ShareConfirmDialog.ShareConfirmListener {
    final CollectionContactActivity activity;

    CollectionContactShareCallback(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finishWithSelection();
    }
}
