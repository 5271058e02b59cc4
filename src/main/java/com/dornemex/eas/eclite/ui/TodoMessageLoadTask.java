/*
 * Loads a group's messages and opens the list at a target message. run calls
 * loadMessagesAroundTarget in the background. That method fills messageList from the static
 * pendingMsgs, querying Cache by group id when it is empty, and works out the row index to select.
 * success then calls applyLoadedMessages, which puts the list in the adapter and selects that row,
 * or finishes the activity when no messages were found.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

class TodoMessageLoadTask extends AsyncExecutor.Callback {
    final ChatMsgTodoActivity activity;

    final String targetMsgId;
    /**
     * Stays null when the group has no messages, which makes applyLoadedMessages finish the
     * activity.
     */
    List<ChatMessage2> messageList;
    /**
     * Row selected after loading. It stays 0 when the target is first or is not found.
     */
    int index = 0;

    TodoMessageLoadTask(ChatMsgTodoActivity activity, String targetMsgId) {
        this.activity = activity;
        this.targetMsgId = targetMsgId;
    }

    public void applyLoadedMessages(ToastUtil toastUtil) {
        if (this.messageList == null) {
            this.activity.finish();
            return;
        }
        this.activity.msgAdapter.setMessages(this.messageList);
        this.activity.msgListView.setSelection(this.index);
        // pageOffset records the loaded row count, as the other load tasks do.
        this.activity.pageOffset = this.activity.msgAdapter.getCount();
    }

    public void onLoadFailed(ToastUtil toastUtil, AbsException absException) {
    }

    public void loadMessagesAroundTarget(ToastUtil toastUtil) throws AbsException {
        if (ChatMsgTodoActivity.pendingMsgs == null || ChatMsgTodoActivity.pendingMsgs.isEmpty()) {
            ChatMsgTodoActivity.pendingMsgs = Cache.queryAllMsg(this.activity.groupId);
        }
        if (ChatMsgTodoActivity.pendingMsgs != null && !ChatMsgTodoActivity.pendingMsgs.isEmpty()) {
            this.messageList = new LinkedList<>();
            // The messages are copied into a new list, so the trimming below does not change the
            // shared pendingMsgs.
            this.messageList.addAll(ChatMsgTodoActivity.pendingMsgs);
            if (this.messageList != null && !this.messageList.isEmpty()) {
                // The latest 20 messages, used when few messages follow the target
                List linkedList = new LinkedList();
                int size = this.messageList.size();
                if (size > 20) {
                    // With 35 messages, i runs from 34 down to 15 and each one is added at the
                    // front, so messages 15 to 34 stay in their original order.
                    for (int i = size - 1; i >= size - 20; i--) {
                        linkedList.add(0, this.messageList.get(i));
                    }
                } else {
                    linkedList.addAll(this.messageList);
                }
                // Drop everything before the target message
                while (!this.messageList.isEmpty() && !this.messageList.get(0).msgId.equals(this.targetMsgId)) {
                    this.messageList.remove(0);
                }
                // With the target at position 5 of 35, 30 messages are left, which is more than
                // 20, so the list starts at the target with index 0.
                if (this.messageList.size() > 20) {
                    this.index = 0;
                    return;
                }
                // Otherwise the latest 20 are used. A target at position 30 of 35 is found at 30 -
                // 15 = 15. A target that is missing empties the list, so the latest 20 are shown
                // with index 0.
                this.messageList.clear();
                this.messageList.addAll(linkedList);
                for (int j = 0; j < this.messageList.size(); j++) {
                    if (this.targetMsgId.equals(this.messageList.get(j).msgId)) {
                        this.index = j;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void fail(Object obj, AbsException absException) {
        // Both failure and success pass the callback object on as a ToastUtil.
        onLoadFailed((ToastUtil) obj, absException);
    }

    @Override
    public void run(Object obj) throws AbsException {
        loadMessagesAroundTarget((ToastUtil) obj);
    }

    @Override
    public void success(Object obj) {
        applyLoadedMessages((ToastUtil) obj);
    }
}
