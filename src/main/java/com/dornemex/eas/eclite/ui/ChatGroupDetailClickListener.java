/*
 * Handles taps on the chat's group-detail control: it logs an analytics identifier and then,
 * unless the traceless layout is showing, opens either public-account info or the chat settings
 * screen.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class ChatGroupDetailClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatGroupDetailClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_detail");
        View layout = this.activity.findViewById(R.id.message_traceless);
        if (layout == null || layout.getVisibility() != 0) {
            if (this.activity.group == null || !this.activity.group.isPublicAccount()) {
                // Bit 2 of hasOpened (value 4) selects public info, and a negative hasOpened never
                // does. Example: hasOpened 5 is binary 101, so (5 >> 2) & 1 = 1 and public info
                // opens.
                if (this.activity.personDetail != null && this.activity.personDetail.hasOpened >= 0 && ((this.activity.personDetail.hasOpened >> 2) & 1) == 1) {
                    ChatActivity.accessOpenPublicInfo(this.activity, this.activity.personDetail);
                } else {
                    String groupId;
                    ChatActivity chatActivity = this.activity;
                    if (StringUtil.isBlank(this.activity.groupId)) {
                        groupId = "";
                    } else {
                        groupId = this.activity.groupId;
                    }
                    chatActivity.openChatSetting(groupId, this.activity.userId, false);
                }
            } else {
                // Public-account groups open info for their first participant, so the participant
                // list must not be empty here.
                ChatActivity.accessOpenPublicInfo(this.activity, this.activity.group.paticipant.get(0));
            }
        }
    }
}
