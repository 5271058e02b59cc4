/*
 * Handles the tap result for a message item row after MessageItemClickListener passes it to
 * DeviceUtils.recordTap. A count of 1 resets selectItem to 0 and opens the attachment value in the
 * app, but only when that value is a non-blank http URL. Any other count sends the message found
 * by tag id down the mark path.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringChecker;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class MessageItemClickCallback implements DeviceUtils.TapListener {
    final MessageItemClickListener listener;
    final ChatMessage2 message;
    
    MessageItemClickCallback(MessageItemClickListener listener, ChatMessage2 message) {
        this.listener = listener;
        this.message = message;
    }
    
    @Override
    public void onCountChanged(View view, int count) {

    }
    
    @Override
    public void onCountDone(View view, int count) {
        if(count == 1) {
            // selectItem is reset even when no link opens below; MessageLinkClickCallback instead
            // sets it from the tag suffix.
            this.listener.message.selectItem = 0;
            // Non-http values do nothing here, unlike AttachmentClickCallback, which hands them to
            // ActivityNavigator.
            if(!StringUtil.isBlank(this.listener.attachment.value) && ImageUtils.isHttpUrl(this.listener.attachment.value)) {
                PublicAccountHistoryAdapter.openLinkPage(this.listener.adapter, this.listener.attachment.value, this.listener.adapter.activity.getResources().getString(R.string.btn_back), this.listener.adapter.group != null && !StringUtil.isBlank(this.listener.adapter.group.groupName)?this.listener.adapter.group.groupName:this.listener.adapter.activity.getResources().getString(R.string.news_content_title), this.listener.attachment.appid, this.listener.message, this.listener.adapter.group);
                // The public-account call runs only after an open; it passes userId when
                // non-empty, otherwise the current person's id.
                if(this.listener.adapter.currentPerson != null && this.listener.adapter.currentPerson.isPublicAccount()) {
                    String userId = this.listener.adapter.userId;
                    StringChecker.verifyNotEmpty(TextUtils.isEmpty(userId)?this.listener.adapter.currentPerson.id:userId, this.listener.message.msgId);
                }
            }
        } else if(message.ifCanMark()) {
            MarkManager.sendMarkedMessage(this.listener.adapter.activity, message);
        }
    }
}
