/*
 * Click handler that only calls the activity's showTypeDialog; it keeps no state of its own.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class SignPictureFirstClickListener implements View.OnClickListener {

    final MobileSignPictureActivity activity;

    SignPictureFirstClickListener(MobileSignPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTypeDialog();
    }
}
