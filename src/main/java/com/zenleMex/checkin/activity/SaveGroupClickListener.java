/*
 * Dialog button listener that calls saveGroup on CheckinGroupAddAndModifyActivity when clicked.
 * SaveGroupDialogListener takes the same action.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class SaveGroupClickListener implements BaseDialog.OnButtonClickListener {
    final CheckinGroupAddAndModifyActivity activity;

    SaveGroupClickListener(CheckinGroupAddAndModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View button) {
        activity.saveGroup();
    }
}
