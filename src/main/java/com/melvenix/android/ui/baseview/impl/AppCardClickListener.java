package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.android.util.DeepLinkHandler;
import com.melvenix.android.util.TodoMessageManager;

/**
 * <p>
 * 应用卡片点击事件 callback
 */
class AppCardClickListener implements View.OnClickListener {
    final TodoMessageView holder;
    final ChatMessage appInfo;
    final ChatMessage2 itemData;

    AppCardClickListener(TodoMessageView holder, ChatMessage appInfo, ChatMessage2 itemData) {
        this.holder = holder;
        this.appInfo = appInfo;
        this.itemData = itemData;
    }

    @Override
    public void onClick(View v) {
        Context context = ((TodoItemHolder) holder.holder).detailView.getContext();
        DeepLinkHandler.requestAuth(context, appInfo.value, appInfo.appid
                , appInfo.name, appInfo.title, itemData);
        // Marked read only after the auth request has been issued.
        TodoMessageManager.updateReadStatus(itemData,true,null);
    }
}
