/*
 * Click handler that forwards every click to the video activity's toggleFullScreen.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PlayVideoControlListener implements View.OnClickListener {

    final PlayVideoActivity activity;

    PlayVideoControlListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFullScreen();
    }
}
