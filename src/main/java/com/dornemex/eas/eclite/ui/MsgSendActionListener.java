/*
 * Popup menu handler that starts a reply to a message in a ChatActivity. Replying is blocked in
 * banned groups for anyone who is not the group manager.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.client.R;

class MsgSendActionListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgSendActionListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity instanceof ChatActivity) {
            // A blocked user sees the banned toast, and the early return leaves the menu open.
            // Non-chat hosts skip the reply entirely and only dismiss the menu.
            if (this.owner.group.isGroupBanned() && !this.owner.group.isGroupManagerIsMe()) {
                ToastUtils.showToast(this.owner.activity, this.owner.activity.getString(R.string.banned));
                return;
            } else {
                ((ChatActivity) this.owner.activity).replyMessage(this.message);
            }
        }
        this.owner.popupMenu.dismissPopup();
    }
}
