/*
 * Click handler that forwards every click to MyFileActivity.confirmSelection; the clicked view is
 * not used.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class MyFileActionClickListener implements View.OnClickListener {
    final MyFileActivity activity;

    MyFileActionClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmSelection();
    }
}
