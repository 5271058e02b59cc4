/*
 * Click handler that ends the video playing activity by calling finish on it, whichever view was
 * clicked.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ClosePlayVideoListener implements View.OnClickListener {

    final PlayVideoActivity activity;

    ClosePlayVideoListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
