/*
 * Pause handler for the video screen: a click does nothing unless the video is playing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class CompleteVideoPauseListener implements View.OnClickListener {
    final CompleteVideoActivity activity;

    CompleteVideoPauseListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.videoView.isPlaying()) {
            this.activity.pauseIndicator.setVisibility(View.VISIBLE);
            this.activity.videoView.pause();
            // Drop pending runs of hideControlsRunnable so it cannot fire while the video is
            // paused.
            this.activity.handler.removeCallbacks(this.activity.hideControlsRunnable);
        }

    }

}
