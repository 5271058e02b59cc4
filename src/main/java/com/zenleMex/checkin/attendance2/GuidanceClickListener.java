/*
 * Opens a fixed schedule-guidance web page under the server base address with an empty title,
 * whatever shift item was tapped, using the owner presenter's activity.
 */
package com.zenleMex.checkin.attendance2;

import com.zenleMex.checkin.activity.CheckinGroupManageShiftItemView;
import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.util.UiHelper;

class GuidanceClickListener implements CheckinGroupManageShiftItemView.ShiftItemClickListener {
    final SignGroupManagePresenter owner;

    GuidanceClickListener(SignGroupManagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onOpenLink(AttendanceGroup item) {
        UiHelper.openWebUrlWithTitle(
                owner.activity,
                ServerConfig.getHttpBaseUrl() + "/attendancelight/guidance/schedule-guidance.html",
                "");
    }
}
