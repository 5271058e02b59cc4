/*
 * Handles the reply to sending a chat message from the session activity. On success it wraps the
 * reply in an activity LoadRequest and runs it through AsyncExecutor with a MessageSendCallback
 * for this request id. On error it drops the id from pendingSends and marks the message state 3.
 * It then saves the converted message through the thread and message DAOs, broadcasts it,
 * refreshes the list and passes the exception to handleWeiboError.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class SessionMessageSendCallback implements ResponseCallback<FormPostRequest> {
        final SessionFragmentActivity activity;
        final ChatSession2 message;

        SessionMessageSendCallback(SessionFragmentActivity sessionFragmentActivity,
                                   ChatSession2 chatsession2) {
            activity = sessionFragmentActivity;
            message = chatsession2;
        }

        @Override
        public void onSuccess(int reqId, FormPostRequest obj) {
            SessionFragmentActivity.LoadRequest loadReq = activity.new LoadRequest();
            loadReq.obj = obj;

            AsyncExecutor.executeDefault(loadReq,
                    new MessageSendCallback(this, reqId));
        }

        @Override
        public void onError(int reqId, FormPostRequest obj, AbsException ex) {
            // Integer.valueOf makes the id be removed as a value; if pendingSends is a List,
            // remove(int) would remove by index instead.
            synchronized (activity.pendingSends) {
                activity.pendingSends.remove(Integer.valueOf(reqId));
            }

            // 3: 发送失败
            message.mMsgState = 3;

            DirectMessage dm = activity.toDirectMessage(message);
            activity.updateThreadDm(activity.threadDao, dm, 3, true);
            activity.saveMessage(activity.directMessageDao, dm);

            activity.sendResultBroadcast(dm);
            activity.messageList.adapter.notifyDataSetChanged();

            MessageFragment.handleWeiboError(activity, (WeiboException) ex);
        }
    }
