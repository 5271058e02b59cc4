/*
 * Handles the tap result for one indexed link of a message after MessageLinkClickListener passes
 * it to DeviceUtils.recordTap. A count of 1 with a non-blank http attachment value records which
 * link was tapped in selectItem and opens it in the app; any other value does nothing. Any other
 * count sends the message found by tag id down the mark path.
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

class MessageLinkClickCallback implements DeviceUtils.TapListener {
    final MessageLinkClickListener listener;
    final ChatMessage2 message;
    
    MessageLinkClickCallback(MessageLinkClickListener listener, ChatMessage2 message) {
        this.listener = listener;
        this.message = message;
    }
    
    @Override
    public void onCountChanged(View view, int count) {

    }
    
    @Override
    public void onCountDone(View view, int count) {
        if(count == 1) {
            if(!StringUtil.isBlank(this.listener.attachment.value) && ImageUtils.isHttpUrl(this.listener.attachment.value)) {
                // The tag must be the message id, a dot and an integer. For example, "m1.3"
                // becomes "3", so selectItem is 3. Any other form makes parseInt throw.
                this.listener.message.selectItem = Integer.parseInt(view.getTag().toString().replace(this.listener.message.msgId + ".", ""));
                // selectItem is set before openLinkPage, which receives the same message.
                PublicAccountHistoryAdapter.openLinkPage(this.listener.adapter, this.listener.attachment.value, this.listener.adapter.activity.getResources().getString(R.string.btn_back), this.listener.adapter.group != null && !StringUtil.isBlank(this.listener.adapter.group.groupName)?this.listener.adapter.group.groupName:this.listener.adapter.activity.getResources().getString(R.string.news_content_title), this.listener.attachment.appid, this.listener.message, this.listener.adapter.group);
                // Like MessageItemClickCallback, this call runs only after an open, passing userId
                // or, when it is empty, the current person's id.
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
