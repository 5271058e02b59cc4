/*
 * Dialog button handler on the management screen: pressing the button makes the activity reload
 * its sign settings.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CheckInManageDialogListener implements BaseDialog.OnButtonClickListener {

    final MobileCheckInManageActivity activity;

    CheckInManageDialogListener(MobileCheckInManageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View view) {
        activity.loadSignSettings();
    }
}
