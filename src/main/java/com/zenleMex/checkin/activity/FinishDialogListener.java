/*
 * Dialog button listener whose click only finishes the owning CheckinGroupAddAndModifyActivity; no
 * save or cleanup is done here.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class FinishDialogListener implements BaseDialog.OnButtonClickListener {
    final CheckinGroupAddAndModifyActivity activity;

    FinishDialogListener(CheckinGroupAddAndModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View button) {
        activity.finish();
    }
}
