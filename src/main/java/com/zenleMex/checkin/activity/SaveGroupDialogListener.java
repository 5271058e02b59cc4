/*
 * Dialog button listener whose click calls saveGroup on CheckinGroupAddAndModifyActivity, the same
 * action as SaveGroupClickListener.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class SaveGroupDialogListener implements BaseDialog.OnButtonClickListener {
    final CheckinGroupAddAndModifyActivity activity;

    SaveGroupDialogListener(CheckinGroupAddAndModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View button) {
        activity.saveGroup();
    }
}
