/*
 * Handles the reply to the only-managers-add-members setting: on success it takes the status from
 * the response, saves the group through GroupDao and redraws the switch from the group; on failure
 * it shows a message for the attempted value and puts the switch back.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.GroupStatusResponse;

class ManagerStatusCallback extends ResultCallback<BaseResponse2> {
    final ChatManagerSettingActivity activity;
    final int targetStatus;

    ManagerStatusCallback(ChatManagerSettingActivity chatManagerSettingActivity, int status) {
        this.activity = chatManagerSettingActivity;
        this.targetStatus = status;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (baseResponse2.isSuccess()) {
            GroupStatusResponse statusResp = (GroupStatusResponse) baseResponse2;
            activity.group.status = statusResp.status;
            new GroupDao(activity).updateGroup(activity.group);
            activity.refreshAddMemberSwitch(activity.group.isOnlyManagerCanAddMember());
        } else {
            if (targetStatus == 1) {
                Toast.makeText(activity, R.string.ext_505, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.ext_506, Toast.LENGTH_SHORT).show();
            }
            // Restores the previous position: a failed attempt to set 1 leaves the switch off, a
            // failed attempt to set 0 leaves it on.
            activity.refreshAddMemberSwitch(targetStatus == 1 ? false : true);
        }
    }
}
