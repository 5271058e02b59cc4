/*
 * Click handler that forwards the click to the activity's onSubmitClick; it keeps no state of its
 * own.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class SignPictureSecondClickListener implements View.OnClickListener {

    final MobileSignPictureActivity activity;

    SignPictureSecondClickListener(MobileSignPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSubmitClick();
    }
}
