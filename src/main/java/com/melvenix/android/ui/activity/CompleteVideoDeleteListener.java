/*
 * On a dialog button click, deletes the file at the activity's videoPath if it exists, tells the
 * activity through onVideoDeleted, then finishes it.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.FileUtil;

class CompleteVideoDeleteListener implements DialogInterface.OnClickListener {

    final CompleteVideoActivity activity;

    CompleteVideoDeleteListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletion comes first, so onVideoDeleted runs after the file is gone.
        FileUtil.deleteFileIfExists(activity.videoPath);
        activity.onVideoDeleted();
        activity.finish();
    }
}
