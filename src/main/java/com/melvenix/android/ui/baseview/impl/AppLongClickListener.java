package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * <p>
 * 应用卡片长按事件 callback
 */
class AppLongClickListener implements View.OnLongClickListener {
    final TodoMessageView holder;
    final ChatMessage2 itemData;

    AppLongClickListener(TodoMessageView holder, ChatMessage2 itemData) {
        this.holder = holder;
        this.itemData = itemData;
    }

    @Override
    public boolean onLongClick(View v) {
        // Becomes true only after the callback has run; with no callback the event is left
        // unhandled.
        boolean flag = false;

        if (null != holder.callback) {
            holder.callback.onItemLongPressed(itemData);
            flag = true;
        }

        return flag;
    }
}
