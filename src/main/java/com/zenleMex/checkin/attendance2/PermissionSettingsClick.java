/*
 * Positive button listener of the location permission dialog. It opens the app permission settings
 * for the activity passed to it, where location access can be granted, and the fragment reference
 * goes unused.
 */
package com.zenleMex.checkin.attendance2;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.CommonUtils;

class PermissionSettingsClick implements BaseDialog.OnButtonClickListener {
    final CheckInFragment owner;
    final Activity activity;

    PermissionSettingsClick(CheckInFragment checkInFragment, Activity activity) {
        owner = checkInFragment;
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View view) {
        CommonUtils.openAppPermissionSettings(this.activity);
    }
}
