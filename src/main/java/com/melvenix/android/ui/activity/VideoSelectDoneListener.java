/*
 * Confirms the chosen video in CompleteVideoActivity: it stops playback if running, then returns
 * the path, duration and size in an Intent with result code 36 and finishes the activity.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class VideoSelectDoneListener implements View.OnClickListener {
    final CompleteVideoActivity activity;

    VideoSelectDoneListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
            // Removing progressRunnable stops further progress updates once playback has stopped,
            // and the play button is shown again.
            activity.progressHandler.removeCallbacks(activity.progressRunnable);
            activity.playButton.setVisibility(View.VISIBLE);
        }
        Intent intent = new Intent();
        intent.putExtra("THE_PATH_OF_VIDEO", activity.videoPath);
        intent.putExtra("THE_TIME_OF_VIDEO", activity.videoDuration);
        intent.putExtra("THE_SIZE_OF_VIDEO", activity.videoSize);
        activity.setResult(36, intent);
        activity.finish();
    }
}
