/*
 * Dialog button handler bound to one list position when it is created. Pressing the button calls
 * removeDepartment with that stored index, so the index must still be valid at that moment.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class GroupItemActionListener implements BaseDialog.OnButtonClickListener {

    final CheckinGroupAddAndModifyActivity activity;
    final int position;

    GroupItemActionListener(CheckinGroupAddAndModifyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBtnClick(View v) {
        activity.removeDepartment(position);
    }
}
