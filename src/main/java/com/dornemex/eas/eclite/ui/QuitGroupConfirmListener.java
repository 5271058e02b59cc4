/*
 * Confirm handler for quitting a group. It dismisses the dialog and asks the activity to delete
 * the current user from the group.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.dornemex.eas.eclite.model.CurrentUser;

class QuitGroupConfirmListener implements DialogInterface.OnClickListener {
    final QuitGroupClickListener owner;

    QuitGroupConfirmListener(QuitGroupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The current user's id comes from CurrentUser.get().
        owner.activity.deleteGroupUser(CurrentUser.get().id, true);
    }
}
