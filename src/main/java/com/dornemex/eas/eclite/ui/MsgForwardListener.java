/*
 * Popup menu handler that forwards a message. The message type decides whether forwarding goes
 * through the adapter's multi-select mode or straight to the forward screen. Analytics are logged
 * in both cases.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageItem;

class MsgForwardListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgForwardListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (this.message.msgType == 4) {
            // Called only for its effect; the returned URL is not used here.
            MessageItem.getMsgImageUrl(this.message);
        }
        // Types 2, 4, 5, 6, 7, 8, 11, 16 and 20 go through selection mode with the relay label.
        // Every other type is forwarded at once, together with the adapter's group and the
        // message's selectItem.
        if (this.message.msgType == 2 || this.message.msgType == 4 || this.message.msgType == 8 || this.message.msgType == 20 || this.message.msgType == 11 || this.message.msgType == 16 || this.message.msgType == 7 || this.message.msgType == 6 || this.message.msgType == 5) {
            this.owner.startSelectMode(this.owner.activity.getResources().getString(R.string.LONGCLICK_MENU_RELAY), this.message);
        } else {
            ActivityNavigator.forwardChatMessage(this.owner.activity, this.message, this.owner.group, this.message.selectItem);
        }
        AnalyticsHelper.logEvent(this.owner.activity, "msg_forward");
        // Type 8 also asks the adapter for file details, after the forward has already started.
        if (this.message.msgType == 8) {
            this.owner.fetchFileDetail(this.message);
        }
        this.owner.popupMenu.dismissPopup();
    }
}
