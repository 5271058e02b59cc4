/*
 * Handles the confirm button of a dialog owned by a ShotVideoDialogListener by discarding the
 * recorded video and closing that listener's activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.FileUtil;

class MobileSignDialogConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final ShotVideoDialogListener parent;

    MobileSignDialogConfirmListener(ShotVideoDialogListener parent) {
        this.parent = parent;
    }

    /**
     * The file at videoPath is deleted first, while the path is still read from the activity;
     * cleanUp then runs and the activity finishes.
     */
    public void onClick(DialogInterface dialog, int which) {
        FileUtil.deleteFileIfExists(parent.activity.videoPath);
        parent.activity.cleanUp();
        parent.activity.finish();
    }
}
