/*
 * Called when the share confirmation dialog is confirmed; it starts the activity's sendShare.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.ShareConfirmDialog;

class GroupSelectConfirmListener implements ShareConfirmDialog.ShareConfirmListener {
    final GroupSelectListActivity activity;

    GroupSelectConfirmListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.sendShare();
    }
}
