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
class AppCardClickHandler implements View.OnClickListener {
    /**
     * Same behaviour as AppCardClickListener: open through DeepLinkHandler, then mark the item
     * read.
     */
    final TodoMessageView holder;
    final ChatMessage appInfo;
    final ChatMessage2 itemData;

    AppCardClickHandler(TodoMessageView holder, ChatMessage appInfo, ChatMessage2 itemData) {
        this.holder = holder;
        this.appInfo = appInfo;
        this.itemData = itemData;
    }

    @Override
    public void onClick(View v) {
        Context context = ((TodoItemHolder) holder.holder).detailView.getContext();
        DeepLinkHandler.requestAuth(context, appInfo.value, appInfo.appid
                , appInfo.name, appInfo.title, itemData);
        TodoMessageManager.updateReadStatus(itemData,true,null);
    }
}
