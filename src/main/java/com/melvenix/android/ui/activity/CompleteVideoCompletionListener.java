/*
 * Puts the video screen into its stopped state when the media player reaches the end, removing the
 * periodic update task from the handler and showing the controls again.
 */
package com.melvenix.android.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

class CompleteVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final CompleteVideoActivity activity;

    CompleteVideoCompletionListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // getDuration is in milliseconds, so dividing by 1000 gives whole seconds; for example,
        // 125400 ms becomes 125.
        activity.count = activity.mediaPlayer.getDuration() / 1000;
        activity.timeView.setText(activity.totalTimeText);
        activity.handler.removeCallbacks(activity.updateTask);

        activity.controlsView.setVisibility(View.VISIBLE);

        activity.playing = false;
    }
}
