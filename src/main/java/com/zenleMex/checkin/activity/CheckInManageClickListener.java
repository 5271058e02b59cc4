/*
 * Opens the check-in management screen from the title bar's right button. Before opening it, the
 * stored "new" flag and the button's "new" badge are both cleared.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.settings.AppSettings;

class CheckInManageClickListener implements View.OnClickListener {

    final com.zenleMex.checkin.activity.MobileCheckInActivity mobilesigninactivity;

    CheckInManageClickListener(MobileCheckInActivity activity) {
        super();
        mobilesigninactivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clearing the stored setting as well as the badge stops the badge from coming back the
        // next time the flag is read.
        AppSettings.setSignRightBtnNew(false);
        mobilesigninactivity.mTitleBar.setRightBtnNew(false);
        MobileCheckInManageActivity.start(mobilesigninactivity, false);
    }
}
