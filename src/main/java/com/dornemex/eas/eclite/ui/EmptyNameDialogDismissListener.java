/*
 * Dialog button handler that only dismisses the empty-name warning.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class EmptyNameDialogDismissListener implements DialogInterface.OnClickListener {
    final GroupNameSaveClickListener owner;

    EmptyNameDialogDismissListener(GroupNameSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
