/*
 * View click handler for the video screen that, if the video is playing, pauses it, stops the
 * progress updates posted to the handler and shows the play button, then opens the menu dialog in
 * either case.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final CompleteVideoActivity activity;

    VideoClickListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            // Removing progressRunnable keeps the progress updates from running while the video is
            // paused behind the menu.
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.playButton.setVisibility(View.VISIBLE);
        }

        activity.menuDialog.show();
    }
}
