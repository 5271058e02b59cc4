/*
 * Closes the video screen on click only when no recording is in progress; while recording is true,
 * the click does nothing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class MakeVideoBackListener implements View.OnClickListener {

    final MakeVideoActivity activity;

    MakeVideoBackListener(MakeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.recording) {
            activity.finish();
        }
    }
}
