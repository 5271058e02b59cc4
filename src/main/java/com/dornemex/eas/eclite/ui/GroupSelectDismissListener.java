/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class GroupSelectDismissListener implements DialogInterface.OnClickListener {
    final GroupSelectListActivity activity;

    GroupSelectDismissListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
