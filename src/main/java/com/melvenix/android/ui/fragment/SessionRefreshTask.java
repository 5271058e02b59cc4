/*
 * Loads older messages for the session screen, first from the local store and, when that has
 * nothing older, from the server. run treats holder.obj as the oldest shown session and queries up
 * to 20 stored messages older than its create time. It leaves holder.obj either null or set to a
 * session to fetch before, and success then either sends a server request through
 * SessionRefreshCallback or finishes the load. holder is shared with the callback and the parse
 * task, so its obj changes meaning between steps.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.List;

class SessionRefreshTask extends AsyncExecutor.Callback {
    final SessionFragmentActivity activity;
    final SessionFragmentActivity.LoadRequest holder;
    final boolean reload;

    SessionRefreshTask(SessionFragmentActivity activity, SessionFragmentActivity.LoadRequest holder, boolean reload) {
        this.activity = activity;
        this.holder = holder;
        this.reload = reload;
    }

    @Override
    public void run(Object state) throws AbsException {
        loadMessages((SessionFragmentActivity.LoadRequest) state);
    }

    @Override
    public void fail(Object errState, AbsException e) {
        onLoadFailed((SessionFragmentActivity.LoadRequest) errState, e);
    }

    @Override
    public void success(Object result) {
        onLoadSucceeded((SessionFragmentActivity.LoadRequest) result);
    }

    public void onLoadSucceeded(SessionFragmentActivity.LoadRequest result) {
        // A non-null obj means the local store had nothing older, so the server is asked for 20
        // messages before that session's service id.
        if (holder.obj != null) {
            ChatSession2 oldestMsg = (ChatSession2) holder.obj;
            JsonRequest req = DirectMessageApi.getMessagesBefore(activity.threadId,
                    oldestMsg.mServiceID, 20);

            activity.messageSender.sendRequest(req, activity.getApplicationContext(), new SessionRefreshCallback(this));
        } else {
            // With reload and a network connection, a non-group thread that threadDao cannot find
            // loads new messages, and any other thread loads history; without a connection a toast
            // is shown instead. Either way the refresh is marked finished.
            if (reload) {
                activity.messageList.completeLoad(false);
                boolean isNetWorkAvailable = NetworkUtils.isCmwapConnected(activity.getApplicationContext());

                if (isNetWorkAvailable) {
                    if (!SessionFragmentActivity.isGroupId(activity.threadId)) {
                        if (activity.threadDao.findById(activity.threadId) == null) {
                            activity.loadNewMessages(activity.threadId);
                        } else {
                            activity.loadHistory(true);
                        }
                    } else {
                        activity.loadHistory(true);
                    }
                } else {
                    ToastUtils.showToastRes(activity, R.string.no_connection);
                }
                activity.messageList.onRefreshFinished();
            } else {
                activity.messageList.stopLoading(false, true);
            }
        }
    }

    public void onLoadFailed(SessionFragmentActivity.LoadRequest holder, AbsException e) {
        activity.messageList.stopLoading(false, true);
    }

    public void loadMessages(SessionFragmentActivity.LoadRequest request) throws AbsException {
        // holder.obj must hold a ChatSession2 at this point; the request argument is not read.
        ChatSession2 oldestMsg = (ChatSession2) holder.obj;
        List<DirectMessage> message = activity.directMessageDao.listOlder(oldestMsg.mCreate, 20, activity.threadId);

        // There are three outcomes. Local hits are shown and obj is cleared; no hits on reload
        // only clears obj; no hits otherwise puts findServiceMessage(true) in obj, which makes
        // success fetch from the server.
        if (message.size() > 0) {
            activity.addMessages(message, false, false);
            holder.obj = null;
        } else if (reload) {
            holder.obj = null;
        } else {
            holder.obj = activity.findServiceMessage(true);
        }
    }
}
