/*
 * Click handler that hands every click to PhotoFilterActivity.handleBack; the view argument is
 * ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PhotoFilterClickListener implements View.OnClickListener {
    final PhotoFilterActivity activity;

    PhotoFilterClickListener(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
