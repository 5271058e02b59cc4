/*
 * Row handler for the attendance-point list on the group add/modify screen. A tap stores the row
 * index and asks the presenter to locate that point's id. A long press asks for confirmation
 * before deleting the point.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;

class CheckinPointItemListener extends ListItemViewHolder.ItemClickListener {

    final com.zenleMex.checkin.activity.CheckinGroupAddAndModifyActivity activity;

    CheckinPointItemListener(CheckinGroupAddAndModifyActivity checkinGroupAddAndModifyActivity) {

        super();
        activity = checkinGroupAddAndModifyActivity;
    }

    @Override
    public void onItemClick(View view, int i) {

        activity.selectedPointIndex = i;
        // i must be a valid index into getSignPointList; an out-of-range index throws.
        activity.presenter.locate(((AttendancePoint) activity.signGroup.getSignPointList().get(i)).pointId);
    }

    @Override
    public void onItemLongClick(View view, int i) {

        activity.confirmDeletePoint(i);
    }
}
