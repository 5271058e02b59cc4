/*
 * Starts and stops video recording from a single button, choosing the action from the activity's
 * recording flag. Starting sets a new output path, records at 320 by 240, posts the timer and
 * disables the other controls. If starting throws, the partial file is removed, the preview stops
 * and an alert offers feedback or cancel. Stopping undoes the timer, blink and control state, then
 * opens the next screen with request code 36.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class RecordButtonListener implements View.OnClickListener {

    final MakeVideoActivity activity;

    RecordButtonListener(MakeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a mounted SD card, nothing is recorded; only a short toast is shown.
        if (!CommonUtils.isSdCardMounted()) {
            ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.sdcard_protected), Toast.LENGTH_SHORT);
        } else {
            if (!activity.recording) {
                // The path is fetched before starting, so the catch below can delete any file
                // created under it.
                activity.outVideoPath = activity.cameraHelper.setOutVideoPath();
                try {
                    activity.cameraHelper.startVideoRecording(320, 240);
                    // count is reset here and recordTimer is posted right after, so each recording
                    // starts its count from zero.
                    activity.count = 0;
                    activity.hintText.setText(activity.getResources().getString(R.string.recording));
                    activity.handler.post(activity.recordTimer);
                    activity.takePhotoButton.setEnabled(false);
                    // recording turns true only after startVideoRecording has returned, so a
                    // failed start leaves it false.
                    activity.recording = true;
                    activity.backHintView.setEnabled(false);
                    activity.changeCameraButton.setEnabled(false);
                    activity.lightButton.setEnabled(false);
                    activity.startBlink(activity.recordRedCircle);
                } catch (Exception e) {
                    e.printStackTrace();
                    FileUtil.deleteFileIfExists(activity.outVideoPath);
                    // On failure, the back view is re-enabled while the record, light and camera
                    // buttons stay disabled, leaving back or the alert as the ways out.
                    activity.recording = false;
                    activity.cameraHelper.stopPreview();

                    activity.backHintView.setEnabled(true);
                    activity.takePhotoButton.setEnabled(false);
                    activity.lightButton.setEnabled(false);
                    activity.changeCameraButton.setEnabled(false);
                    String msg = activity.getResources().getString(R.string.start_video_record_fail);

                    activity.dialog = new AlertDialog.Builder(activity).setTitle(
                            activity.getResources().getString(R.string.tip)).setMessage(msg)
                            .setNegativeButton(activity.getResources().getString(R.string.feedback), new RecordAlertFeedbackListener(this, msg)).setPositiveButton(
                                    activity.getResources().getString(R.string.cancel), new RecordAlertCancelListener(this)).create();
                    activity.dialog.show();

                }
            } else {
                // finishRecording runs before the flag is cleared and the timer callbacks are
                // removed.
                activity.finishRecording();
                activity.recording = false;
                activity.handler.removeCallbacks(activity.recordTimer);
                activity.takePhotoButton.setBackgroundResource(R.drawable.status_btn_record_press);
                activity.blinkAnimation.cancel();
                activity.recordRedCircle.setAnimation(null);
                activity.recordRedCircle.setVisibility(View.VISIBLE);
                activity.backHintView.setEnabled(true);
                activity.hintText.setText(activity.getResources().getString(R.string.press_button_record));

                // The intent comes from the activity, and its result comes back under request code
                // 36.
                Intent intent = activity.createResultIntent();
                activity.startActivityForResult(intent, 36);
            }
        }
    }
}
