/*
 * Dispatches taps on the group manager settings screen by view id. Each branch records an
 * analytics identifier, then either launches contact selection for handing over the manager role,
 * delegates the add-member or ban setting to the activity, or sends a request toggling the group
 * QR code whose reply is handled by QrToggleCallback. The listener reads the group and user fields
 * of the owning activity and keeps no state of its own.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.message.TodoAckResponse;
import com.dornemex.eas.eclite.message.ToggleQrCodeRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class ChatManagerClickListener implements View.OnClickListener {
    final ChatManagerSettingActivity activity;

    ChatManagerClickListener(ChatManagerSettingActivity chatManagerSettingActivity) {
        this.activity = chatManagerSettingActivity;
    }

    @Override
    public void onClick(View view) {
        // Reset on every click; only the QR branch sets it.
        boolean isEnableQr = false;
        switch (view.getId()) {
            case R.id.ll_change_manager:
                AnalyticsHelper.setUserIdentifier("transfer_admin");

                Intent transferIntent = new Intent();
                transferIntent.setClass(activity, SelectReplyContactActivity.class);
                // The extras mark the picker as opened from chat settings and carry the group id
                // and current user id; the reply comes back through onActivityResult with the
                // activity's requestCode.
                transferIntent.putExtra("intent_from_chatsetting", true);
                transferIntent.putExtra("groupId", activity.group.groupId);
                transferIntent.putExtra("intent_from_chatsetting_userid", activity.userId);
                activity.startActivityForResult(transferIntent, activity.requestCode);
                break;
            case R.id.ll_addmember_only_by_manager:
                AnalyticsHelper.setUserIdentifier("admin_add_member");
                activity.updateAddMemberSetting();
                break;
            case R.id.ll_group_erweima:
                AnalyticsHelper.setUserIdentifier("grp_manage_qrcode");

                ToggleQrCodeRequest qrRequest = new ToggleQrCodeRequest();
                // The request asks for the opposite of the current state: enabled now sends 0,
                // disabled sends 1, and the same flag goes to the callback so it shows the
                // matching message.
                if (!activity.group.isEnableQr()) {
                    isEnableQr = true;
                }
                qrRequest.setParams(
                        ShellPreferences2.getInstance().getCust3gNo(),
                        CurrentUser.get().userId,
                        activity.group.groupId,
                        isEnableQr ? 1 : 0);

                RequestHelper.sendWithErrorDialog(
                        activity,
                        qrRequest,
                        new TodoAckResponse(),
                        new QrToggleCallback(this, isEnableQr ? 1 : 0));
                break;
            case R.id.ll_group_banned:
                AnalyticsHelper.setUserIdentifier("all_nospeak");

                // Also a toggle: a banned group is sent 0, any other group is sent 1.
                if (activity.group.isGroupBanned()) {
                    activity.updateGroupBanned(0);
                } else {
                    activity.updateGroupBanned(1);
                }
                break;
            default:
                break;
        }
    }
}
