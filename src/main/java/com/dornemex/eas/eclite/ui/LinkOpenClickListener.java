package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.TodoMessageManager;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageButton;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class LinkOpenClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    final MessageButton card;
    final ChatMessage attachmentInfo;
    final ChatMessage2 message;
    
    LinkOpenClickListener(PublicAccountHistoryAdapter adapter, MessageButton card, ChatMessage attachmentInfo, ChatMessage2 message) {
        this.adapter = adapter;
        this.card = card;
        this.attachmentInfo = attachmentInfo;
        this.message = message;
    }
    
    @Override
    public void onClick(View view) {
        try {
            if(ImageUtils.isHttpUrl(card.getUrl())) {
                // The title is the attachment's title when non-blank, otherwise the card's own
                // title.
                PublicAccountHistoryAdapter.openLinkPage(adapter, card.getUrl(),
                    adapter.activity.getResources().getString(R.string.btn_back),
                    !StringUtil.isBlank(attachmentInfo.title) ? attachmentInfo.title : card.getTitle(),
                    card.getAppid(),
                    message, adapter.group);
            } else {
                ActivityNavigator.openLink(adapter.activity, card.getUrl());
            }
        } catch(Exception e) {
            // Errors while opening are logged and swallowed, so the read update below still runs.
            DebugLog.error("MessageAdapter" + e.getMessage());
        }
        
        // The read update runs whether or not the open succeeded.
        if(attachmentInfo.todoNotify) {
            TodoMessageManager.updateReadStatus(message, true, null);
        }
    }
}
