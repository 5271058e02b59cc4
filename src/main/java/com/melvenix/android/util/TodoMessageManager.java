package com.melvenix.android.util;

import android.net.Uri;

import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.TodoStatusItem;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.api.AppTabResponse;
import com.dornemex.emp.api.ChangeMsgReadStatusRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TodoMessageManager {
    private static TodoMessageManager instance;
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private List<TodoStatusItem> todoItems;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TodoMessageManager getInstance() {

        if(instance == null) {
            instance = new TodoMessageManager();
        }

        return instance;

    }

    /**
     * Same as updateReadStatus.
     */
    public static void markRead(ChatMessage2 chatMsg, Boolean readFlag, Boolean resend) {
        updateReadStatus(chatMsg, readFlag, resend);
    }

    public static void updateReadStatus(final ChatMessage2 chatMsg, final Boolean readFlag, final Boolean resend){

        ChangeMsgReadStatusRequest msgReadStatusRequest = new ChangeMsgReadStatusRequest();
        msgReadStatusRequest.userId = CurrentUser.get().id;
        msgReadStatusRequest.readMsgIds = chatMsg.msgId;
        msgReadStatusRequest.fromUserId = chatMsg.fromUserId;
        msgReadStatusRequest.groupId = chatMsg.groupId;

        // msgType为6的消息从链接参数中取来源群组
        if(6 == chatMsg.msgType){
            if(chatMsg.param != null && chatMsg.param.size() != 0){
                ChatMessage param = chatMsg.param.get(0);
                String url = param.value;
                Uri uri = Uri.parse(url);
                String sourceGId = DeepLinkHandler.getQueryParam(uri, "groupId");
                msgReadStatusRequest.sourceGroupId = sourceGId;
            }
        }

        // The fields set on the request carry no read flag; readFlag reaches only the callback,
        // which applies it locally after success.
        RequestHelper.send(msgReadStatusRequest, new AppTabResponse(), new ReadStatusCallback(chatMsg, readFlag));
    }

    public static String getMsgIdFromUri(ChatMessage2 chatMsg) {
    	String msgId = null;
        if (chatMsg != null && chatMsg.param != null && !chatMsg.param.isEmpty()){
            ChatMessage param = chatMsg.param.get(0);
            if (param != null && param.value != null){
                Uri uri = Uri.parse(param.value);
                if (uri != null){
                    String host = uri.getHost();
                    // Only a URI whose host is exactly "chat" yields its msgId parameter; every
                    // other case returns null.
                    if (uri != null && (host != null && "chat".equals(host))){
                    	msgId = uri.getQueryParameter("msgId");
                    }
                }
            }
        }
        return msgId;
    }

    public void setTodoItems(List<TodoStatusItem> mTodoItems) {

        // Null or empty input leaves the existing list as it is rather than clearing it.
        if(mTodoItems == null || mTodoItems.isEmpty()) {
            return;
        }

        if(this.todoItems == null) {
            this.todoItems = new ArrayList<TodoStatusItem>();
        } else {
            this.todoItems.clear();
        }
        // Items are added into the manager's own list, so later additions or removals on the
        // caller's list do not affect it.
        this.todoItems.addAll(mTodoItems);
    }

    public void clear() {
        if (todoItems != null){
            todoItems.clear();
            todoItems = null;
        }
    }
}
