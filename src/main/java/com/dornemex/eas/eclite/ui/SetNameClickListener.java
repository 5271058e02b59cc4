package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * "Name the group" in the system message of a new group: opens the chat settings at the name.
 */
class SetNameClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;

    SetNameClickListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity instanceof ChatActivity) {
            ((ChatActivity) owner.activity).openChatSetting(TextUtils.isEmpty(owner.groupId) ? "" : owner.groupId,
                    owner.userId, true);
        }
    }
}
