/*
 * Starts the video on tap only if it is not already playing: hides the play icon and cover, starts
 * playback, posts the progress runnable to the progress view, and marks playback as started.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
    final CompleteVideoActivity activity;

    VideoPlayClickListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.videoView.isPlaying()) {
            activity.playIcon.setVisibility(View.GONE);
            activity.coverView.setVisibility(View.GONE);
            activity.videoView.start();
            activity.progressView.post(activity.progressRunnable);
            activity.playbackStarted = true;
        }
    }
}
