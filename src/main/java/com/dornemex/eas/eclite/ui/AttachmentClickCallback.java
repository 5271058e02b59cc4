/*
 * Handles the tap result for a public-account attachment row after AttachmentClickListener hands
 * it to DeviceUtils.recordTap. A count of 1 marks the listener's message read and opens the
 * attachment value. http URLs open inside the app through
 * PublicAccountHistoryAdapter.openLinkPage, and other values go through ActivityNavigator. Any
 * other count sends the message found by tag id down the mark path. All other state comes from the
 * listener, which holds the adapter, its message and the attachment.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringChecker;
import com.melvenix.android.util.TodoMessageManager;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class AttachmentClickCallback implements DeviceUtils.TapListener {
    final AttachmentClickListener listener;
    /**
     * Message found by the clicked view's tag id; only the mark path uses it, while the open path
     * uses listener.message.
     */
    final ChatMessage2 message;
    
    AttachmentClickCallback(AttachmentClickListener listener, ChatMessage2 message) {
        this.listener = listener;
        this.message = message;
    }
    
    @Override
    public void onCountChanged(View view, int count) {

    }
    
    @Override
    public void onCountDone(View view, int count) {
        // Only a count of exactly 1 opens the link; any other value, including 0 or 2, falls to
        // the else branch.
        if(count == 1) {
            TodoMessageManager.updateReadStatus(this.listener.message, true, null);
            // A blank value skips both the open and the public-account call below, but the read
            // status above has already been updated.
            if(!StringUtil.isBlank(this.listener.attachmentInfo.value)) {
                try {
                    if(ImageUtils.isHttpUrl(this.listener.attachmentInfo.value)) {
                        // The page title is the group name when a group with a non-blank name
                        // exists, otherwise the news_content_title string.
                        PublicAccountHistoryAdapter.openLinkPage(this.listener.adapter, this.listener.attachmentInfo.value, this.listener.adapter.activity.getResources().getString(R.string.btn_back), this.listener.adapter.group != null && !StringUtil.isBlank(this.listener.adapter.group.groupName)?this.listener.adapter.group.groupName:this.listener.adapter.activity.getResources().getString(R.string.news_content_title), this.listener.attachmentInfo.appid, this.listener.message, this.listener.adapter.group);
                    } else {
                        ActivityNavigator.openLink(this.listener.adapter.activity, this.listener.attachmentInfo.value);
                    }
                } catch(Exception e) {
                    // The exception is caught here, so a failed open still lets the public-account
                    // call below run.
                    DebugLog.error("MessageAdapter" + e.getMessage());
                }
                
                // Runs for any non-blank value, http or not; it passes userId when non-empty,
                // otherwise the current person's id.
                if(this.listener.adapter.currentPerson != null && this.listener.adapter.currentPerson.isPublicAccount()) {
                    String userId = this.listener.adapter.userId;
                    StringChecker.verifyNotEmpty(TextUtils.isEmpty(userId)?this.listener.adapter.currentPerson.id:userId, this.listener.message.msgId);
                }
            }
        } else if(message.ifCanMark()) {
            // This message can differ from listener.message when the tag id resolves to another
            // row.
            MarkManager.sendMarkedMessage(this.listener.adapter.activity, message);
        }
    }
}
