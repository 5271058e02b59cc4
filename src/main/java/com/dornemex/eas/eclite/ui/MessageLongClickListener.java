/*
 * Opens the long-press menu for a chat row, but only outside PublicAccountHistoryActivity and
 * outside select mode. It splits a "msgId.index" tag, finds the message, and passes the row's text
 * view and the index to showLongPressMenu.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;

class MessageLongClickListener implements android.view.View.OnLongClickListener {
    final PublicAccountHistoryAdapter adapter;
    
    MessageLongClickListener(PublicAccountHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;
        // In the excluded cases the method returns false and leaves the long click unconsumed.
        if(!(this.adapter.activity instanceof PublicAccountHistoryActivity) && PublicAccountHistoryAdapter.selectMode != 1) {
            int index = 0;
            // Text links keep the message id under R.id.msgId (their plain tag is the link); the
            // other rows keep it in the plain tag that the click listeners use.
            String tag = (view.getTag(R.id.msgId) != null ? view.getTag(R.id.msgId) : view.getTag()).toString();
            String msgId = tag;
            // findViewById returns null when the row has no such text view, and that null is
            // passed on.
            TextView contentView = (TextView)view.findViewById(R.id.chatcontent_text);
            if(tag.contains(".")) {
                msgId = tag.substring(0, tag.lastIndexOf("."));
                try {
                    // For "m1.2" the index becomes 2; a non-numeric suffix has its exception
                    // printed and the index stays 0.
                    index = Integer.valueOf(tag.substring(tag.lastIndexOf(".") + 1, tag.length()));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            
            ChatMessage2 pressedMessage = adapter.findMessageById(msgId);
            PublicAccountHistoryAdapter.showLongPressMenu(this.adapter, adapter.parentView, contentView, pressedMessage, index);
            // Returning true consumes the long click, so no click follows it.
            handled = true;
        }
        
        return handled;
    }
}
