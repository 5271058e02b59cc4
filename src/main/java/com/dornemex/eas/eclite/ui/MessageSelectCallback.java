package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.baseview.impl.TodoMessageView;
import com.dornemex.eas.eclite.model.ChatMessage2;

class MessageSelectCallback implements TodoMessageView.ItemLongPressCallback {
    final PublicAccountHistoryAdapter adapter;
    final int position;
    
    MessageSelectCallback(PublicAccountHistoryAdapter adapter, final int pos) {
        this.adapter = adapter;
        this.position = pos;
    }
    
    @Override
    public boolean onItemLongPressed(ChatMessage2 msg) {
        adapter.showPopupMenu(adapter.parentView, null, msg, false, true, position);
        // Always reports the press as handled.
        return true;
    }
}
