/*
 * Closes the check-point search screen on click; no result is set by this handler.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class CheckPointSearchCloseListener implements View.OnClickListener {

    final SearchCheckPointActivity activity;

    CheckPointSearchCloseListener(SearchCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
