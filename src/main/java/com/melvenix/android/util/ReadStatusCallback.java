package com.melvenix.android.util;

import android.content.Intent;

import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.TodoStatusItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.api.AppTabResponse;

final class ReadStatusCallback extends ResultCallback<BaseResponse2> {
    final ChatMessage2 chatMsg;
    final Boolean readFlag;

    ReadStatusCallback(ChatMessage2 chatMsg, Boolean readFlag) {
        this.chatMsg = chatMsg;
        this.readFlag = readFlag;
    }

    @Override
    public void callback(BaseResponse2 mResponse) {
        if (mResponse.isSuccessful()) {
            // The cast holds because updateReadStatus passes an AppTabResponse as the response
            // object.
            AppTabResponse appResponse = (AppTabResponse) mResponse;
            appResponse.getJsonData().toString();

            TodoStatusItem mTodoStatusItem = chatMsg.mTodoStatusItem;
            // A null flag counts as unread: true gives readStatus 1, while false or null gives 0.
            if (readFlag != null && true == readFlag) {
                mTodoStatusItem.readStatus = 1;
            } else {
                mTodoStatusItem.readStatus = 0;
            }

            // 更新缓存
            TodoMsgStatusCacheItem.updateTodoState(chatMsg.msgId, mTodoStatusItem);
            chatMsg.mTodoStatusItem = mTodoStatusItem;
            // 发送广播
            final Intent intent = new Intent(
                    "dfine_todomsg_status_changed");
            intent.putExtra("msgId", chatMsg.msgId);
            DeviceInfo.getAppContext().sendBroadcast(intent);
        }

    }
}
