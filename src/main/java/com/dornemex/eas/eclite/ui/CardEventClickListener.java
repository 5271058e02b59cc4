package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.TodoMessageManager;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageButton;
import com.dornemex.eas.eclite.model.MessageItem;

class CardEventClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    final MessageButton card;
    final ChatMessage attachmentInfo;
    final ChatMessage2 message;
    
    CardEventClickListener(PublicAccountHistoryAdapter adapter, MessageButton card, ChatMessage attachmentInfo, ChatMessage2 message) {
        this.adapter = adapter;
        this.card = card;
        this.attachmentInfo = attachmentInfo;
        this.message = message;
    }
    
    @Override
    public void onClick(View view) {
        MessageItem item = new MessageItem();
        item.groupId = adapter.groupId;
        item.toUserId = adapter.userId;
        item.msgType = 9;
        item.content = this.card.getTitle();
        // For an event "E1" this gives {'eventKey':'click','eventData':'E1'}, with the event value
        // inserted as is.
        item.param = String.format("{\'eventKey\':\'click\',\'eventData\':\'%s\'}", new Object[]{this.card.getEvent()});
        // With no callback set nothing is sent, but the read update below still runs.
        if(adapter.messageCallback != null) {
            adapter.messageCallback.send(item);
        }
        
        if(this.attachmentInfo.todoNotify) {
            TodoMessageManager.updateReadStatus(this.message, true, null);
        }
    }
}
