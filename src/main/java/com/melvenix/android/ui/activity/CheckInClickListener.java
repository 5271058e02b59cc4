/*
 * View click handler that forwards every tap to the activity's doCheckIn, the same entry point the
 * retry dialog button uses.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class CheckInClickListener implements View.OnClickListener {
    final MobileCheckInActivity activity;

    CheckInClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doCheckIn();
    }
}
