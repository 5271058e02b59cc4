/*
 * Shows a tip dialog with the try_shot_video message on the completed-video screen. A playing
 * video is paused first and its play icon shown. The dialog with cancel and confirm buttons is
 * then built, stored in the activity's tipDialog field and shown.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.melvenix.client.R;

class ShotVideoDialogListener implements View.OnClickListener {
    final CompleteVideoActivity activity;

    ShotVideoDialogListener(CompleteVideoActivity completeVideoActivity) {
        this.activity = completeVideoActivity;
    }

    @Override
    public void onClick(View v) {
        // Pausing first stops playback from running behind the dialog, and the icon is shown only
        // when a pause actually happened.
        if (this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.playIcon.setVisibility(View.VISIBLE);
        }
        this.activity.tipDialog = new AlertDialog.Builder(this.activity).setTitle(this.activity.getResources().getString(R.string.tip)).setMessage(this.activity.getResources().getString(R.string.try_shot_video)).setNegativeButton(this.activity.getResources().getString(R.string.cancel), new DialogDismissListener(this)).setPositiveButton(this.activity.getResources().getString(R.string.sure), new MobileSignDialogConfirmListener(this)).create();
        this.activity.tipDialog.show();
    }
}
