/*
 * Receives the invite settings for InvitesColleaguesActivity and, on success, copies the
 * invitation value and the approval flag into the activity's approveStatusNo and approveStatus.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.InviteSettingResponse;

class InvitationInfoCallback extends ResultCallback<BaseResponse2> {
    final InvitesColleaguesActivity activity;

    InvitationInfoCallback(InvitesColleaguesActivity activity) {
        super();
        this.activity = activity;
    }

    public void callback(BaseResponse2 baseResponse2) {
        // The dialog is dismissed before the result check, so it also closes on failure. A failed
        // response leaves both fields unchanged.
        LoadingDialog.getInstance().dismiss();
        if (baseResponse2.isSuccessful()) {
            InviteSettingResponse inviteSetting = (InviteSettingResponse) baseResponse2;
            activity.approveStatusNo = inviteSetting.invitation;
            activity.approveStatus = inviteSetting.isInviteApprove;
            LogUtil.debug("invites", "invitation:" + activity.approveStatusNo + "|" + activity.approveStatus);
        }
    }
}
