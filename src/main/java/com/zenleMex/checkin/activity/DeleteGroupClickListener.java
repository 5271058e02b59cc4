/*
 * Dialog button listener for CheckinGroupAddAndModifyActivity whose click calls the activity's
 * requestGroupSave method. It keeps no state besides the activity.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class DeleteGroupClickListener implements BaseDialog.OnButtonClickListener {
    final CheckinGroupAddAndModifyActivity activity;

    DeleteGroupClickListener(CheckinGroupAddAndModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View button) {
        activity.requestGroupSave();
    }
}
