package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * "Cancel" on the re-shoot question keeps the video; the paused video can be resumed with the
 * play icon.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final ShotVideoDialogListener parent;

    DialogDismissListener(ShotVideoDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
