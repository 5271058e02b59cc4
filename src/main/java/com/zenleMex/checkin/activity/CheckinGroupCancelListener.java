/*
 * Holds the owning CheckinGroupAddAndModifyActivity as the listener for a BaseDialog button whose
 * click handler has an empty body.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CheckinGroupCancelListener implements BaseDialog.OnButtonClickListener {
    final CheckinGroupAddAndModifyActivity activity;

    CheckinGroupCancelListener(CheckinGroupAddAndModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View button) {

    }
}
