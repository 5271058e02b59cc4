/*
 * BaseDialog button handler that closes CheckinGroupAddAndModifyActivity when pressed; it sets no
 * result.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class GroupDialogCancelListener implements BaseDialog.OnButtonClickListener {

    final CheckinGroupAddAndModifyActivity activity;

    GroupDialogCancelListener(CheckinGroupAddAndModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        activity.finish();
    }
}
