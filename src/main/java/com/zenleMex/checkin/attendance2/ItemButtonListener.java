package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.melvenix.android.dailog.BaseDialog;

/**
 * Ties one attendance group to a dialog button. A click passes that group and the owner's activity
 * to saveRecord, which deletes it (mode 2).
 */
class ItemButtonListener implements BaseDialog.OnButtonClickListener {
    final SignGroupManagePresenter owner;
    final AttendanceGroup item;

    ItemButtonListener(SignGroupManagePresenter owner, AttendanceGroup item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onBtnClick(View clickView) {
        owner.signGroupModel.saveRecord(item, owner.activity);
    }
}
