/*
 * Routes taps on the invite-mode buttons of InvitesColleaguesActivity. Only an admin, or a user
 * whose approveStatusNo is "1", reaches the switch; everyone else gets the only-manager dialog.
 * Each case hands off to the matching activity method. The QR code and link modes receive the
 * approval flag that InvitationInfoCallback stores in approveStatus.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;

class InviteModeClickListener implements View.OnClickListener {
    final InvitesColleaguesActivity activity;

    InviteModeClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // For non-admins the value checked is the invitation setting that InvitationInfoCallback
        // copies into approveStatusNo.
        if (activity.isAdmin || "1".equals(activity.approveStatusNo)) {
            switch (view.getId()) {
                // Only the WeChat, contacts and phone modes are tracked. The QQ, QR code and link
                // modes are not.
                case R.id.weixin_invite:
                    // The WeChat flag is saved in AppSettings before the share starts.
                    AppSettings.setColleaguesWx(true);
                    activity.shareInvite(R.id.weixin_invite);
                    activity.trackInviteOpen("微信");
                    return;
                case R.id.qq_invite:
                    activity.shareInvite(R.id.qq_invite);
                    return;
                case R.id.system_phone:
                    activity.openSystemInvite(2, "2");
                    activity.trackInviteOpen("通讯录");
                    return;
                case R.id.input_phone:
                    activity.openPhoneInvite(1, "1");
                    activity.trackInviteOpen("手机号");
                    return;
                case R.id.qrcode_invite:
                    activity.openInviteQrcode(activity.approveStatus, activity.isAdmin);
                    return;
                case R.id.link_invite:
                    activity.openInviteLink(activity.approveStatus, "3");
                    return;
                default:
                    return;
            }
        } else {
            activity.showOnlyManagerDialog();
        }
    }
}
