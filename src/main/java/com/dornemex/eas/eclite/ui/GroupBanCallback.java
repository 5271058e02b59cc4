/*
 * Handles the reply to a group ban change on the manager settings screen: on success it stores the
 * returned status in the group, shows a toast for the new banned state and saves the group through
 * GroupDao; on failure it shows the server error.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.SetGroupStatusResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class GroupBanCallback extends ResultCallback<BaseResponse2> {
    final ChatManagerSettingActivity activity;

    GroupBanCallback(ChatManagerSettingActivity chatManagerSettingActivity) {
        this.activity = chatManagerSettingActivity;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (baseResponse2.isOk()) {
            SetGroupStatusResponse statusResp = (SetGroupStatusResponse) baseResponse2;
            activity.group.status = statusResp.getStatus();
            if (activity.group.isGroupBanned()) {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.open_banner));
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.close_banner));
            }
            new GroupDao(activity).updateGroup(activity.group);
        } else {
            ToastUtils.showToast(activity, baseResponse2.getError());
        }
        // Runs after success and failure alike, so the switch is redrawn from the group as it now
        // stands.
        activity.refreshBannedSwitch();
    }
}
