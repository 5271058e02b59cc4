/*
 * Click handler that closes the text file reader activity by calling finish on it, whichever view
 * was clicked.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class CloseReadTxtListener implements View.OnClickListener {

    final ReadTxtFileActivity activity;

    CloseReadTxtListener(ReadTxtFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
