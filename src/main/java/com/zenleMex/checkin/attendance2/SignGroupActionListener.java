/*
 * Forwards the remove and edit actions of a sign group row. Remove goes to the presenter's delete
 * confirmation, and edit opens the group editor.
 */
package com.zenleMex.checkin.attendance2;

import com.zenleMex.checkin.activity.CheckinGroupAddAndModifyActivity;
import com.zenleMex.checkin.activity.CheckinGroupManageFixedItemView;
import com.zenleMex.checkin.attendance.AttendanceGroup;

class SignGroupActionListener implements CheckinGroupManageFixedItemView.FixedItemClickListener {

    final SignGroupManagePresenter outer;

    SignGroupActionListener(SignGroupManagePresenter presenter) {
        this.outer = presenter;
    }

    @Override
    public void onRemoveItem(AttendanceGroup item) {
        this.outer.confirmDelete(item);
    }

    @Override
    public void onEditItem(AttendanceGroup item) {
        // Opens the editor in edit mode for this group with request code 100, started from the
        // presenter's activity.
        CheckinGroupAddAndModifyActivity.startForEdit(outer.activity, "fromEdit", item, 100);
    }
}
