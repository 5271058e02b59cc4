/*
 * Backs the feedback button of the recording-failure alert. It starts OpinionFragment through an
 * intent carrying the stored string under "VIDEO_OPTIONS", then closes the activity's dialog and
 * the video activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.fragment.OpinionFragment;

class RecordAlertFeedbackListener implements DialogInterface.OnClickListener {

    final RecordButtonListener recordButtonListener;
    /**
     * RecordButtonListener fills this with the start-failure message string.
     */
    final String videoPath;

    RecordAlertFeedbackListener(RecordButtonListener recordButtonListener, String videoPath) {
        this.recordButtonListener = recordButtonListener;
        this.videoPath = videoPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(recordButtonListener.activity, OpinionFragment.class);
        intent.putExtra("VIDEO_OPTIONS", videoPath);
        // The new screen is started before finish is called, so it is launched from the
        // still-running activity.
        recordButtonListener.activity.startActivity(intent);
        recordButtonListener.activity.dialog.dismiss();
        recordButtonListener.activity.finish();
    }
}
