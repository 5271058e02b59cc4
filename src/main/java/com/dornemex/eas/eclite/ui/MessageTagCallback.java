package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.util.CloudHubUtil;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class MessageTagCallback implements DeviceUtils.TapListener {
    final MessageTagClickListener parent;
    final ChatMessage2 message;

    MessageTagCallback(MessageTagClickListener parent, ChatMessage2 message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void onCountChanged(View view, int count) {
    }

    @Override
    public void onCountDone(View view, int count) {
        if (count == 1) {
            // A blank webpageUrl fails this test, so it goes to openLinkPage rather than being
            // skipped.
            if (!StringUtil.isBlank(parent.attachment.webpageUrl) &&
                    parent.attachment.webpageUrl.startsWith("cloudhub://")) {
                if (parent.attachment.webpageUrl.startsWith("cloudhub://status")) {
                    CloudHubUtil.fetchTokenAndLaunch(parent.owner.activity, 
                        parent.attachment.webpageUrl);
                }
            } else {
                // The page title is the attachment's title unless null or blank, otherwise its
                // name; the back label comes from the btn_back string.
                PublicAccountHistoryAdapter.openLinkPage(parent.owner, parent.attachment.webpageUrl,
                    parent.owner.activity.getResources().getString(R.string.btn_back),
                    !StringUtil.isNullOrBlank(parent.attachment.title) ?
                    parent.attachment.title : parent.attachment.name,
                    parent.attachment.appid, parent.message, parent.owner.group);
            }
        } else if (message.ifCanMark()) {
            MarkManager.sendMarkedMessage(parent.owner.activity, message);
        }
    }
}
