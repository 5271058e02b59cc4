/*
 * Tap-count callback created by MultiSelectClickListener after it records taps on a file message.
 * When counting ends on a single tap, it either opens FilePreviewActivity with a DocInfo built
 * from the parent's first attachment or, when the adapter's showActions is false, passes the
 * parent's message to actionListener. Any other count sends the looked-up message to MarkManager
 * if that message can be marked.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.util.DeviceUtils;

class FilePreviewCallback implements DeviceUtils.TapListener {
    final MultiSelectClickListener parent;
    /**
     * Message found from the tapped view's tag; only the marking path reads it, while the preview
     * path uses the parent's message.
     */
    final ChatMessage2 message;

    FilePreviewCallback(MultiSelectClickListener parent, ChatMessage2 message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void onCountChanged(View view, int count) {
    }

    @Override
    public void onCountDone(View view, int count) {
        if (count == 1) {
            if (parent.owner.showActions) {
                Intent intent = new Intent(parent.owner.activity, FilePreviewActivity.class);
                DocInfo docInfo = new DocInfo();
                // Every DocInfo field comes from attachments.get(0), so the list must hold at
                // least one ChatMessage or get throws.
                docInfo.fileID = ((ChatMessage) parent.attachments.get(0)).picUrl;
                // Falls back to fileId only when picUrl is null or empty, so a picture URL wins
                // when both are set.
                if (TextUtils.isEmpty(docInfo.fileID)) {
                    docInfo.fileID = ((ChatMessage) parent.attachments.get(0)).fileId;
                }
                docInfo.fileExt = ((ChatMessage) parent.attachments.get(0)).type;
                docInfo.fileName = ((ChatMessage) parent.attachments.get(0)).name;
                // value holds the size as text: "2048" gives 2048, while null or "2 KB" makes
                // Long.parseLong throw NumberFormatException.
                docInfo.length = Long.parseLong(((ChatMessage) parent.attachments.get(0)).value);
                docInfo.uploadDate = ((ChatMessage) parent.attachments.get(0)).dateTime;
                docInfo.groupId = parent.owner.groupId;
                docInfo.msgId = parent.message.msgId;
                intent.putExtra("GROUP", parent.owner.group);
                intent.putExtra("previewfile", docInfo);
                intent.putExtra("filefromdetail", Cache.getPersonDetail(parent.message.fromUserId));
                intent.putExtra("fileSendPersonId", parent.message.fromUserId);
                intent.putExtra("fromwherekey", "fromwheremsgvalue");
                parent.owner.activity.startActivity(intent);
            } else {
                parent.owner.actionListener.onMessageAction(parent.message);
            }
        } else if (message.ifCanMark()) {
            MarkManager.sendMarkedMessage(parent.owner.activity, message);
        }
    }
}
