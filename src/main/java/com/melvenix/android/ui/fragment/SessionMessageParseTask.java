/*
 * Second step of loading older messages from the server. SessionRefreshCallback starts it with the
 * fetched JSON array in the shared LoadRequest; run parses, stores and shows the messages, and
 * success ends the list's loading state. It reaches the activity and the reload flag through two
 * owner hops, from the callback to its SessionRefreshTask.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONArray;
import com.melvenix.android.model.DirectMessage;

class SessionMessageParseTask extends AsyncExecutor.Callback {
    final SessionRefreshCallback owner;

    SessionMessageParseTask(SessionRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run(Object state) throws AbsException {
        parseMessages((SessionFragmentActivity.LoadRequest) state);
    }

    @Override
    public void success(Object result) {
        onLoadSucceeded((SessionFragmentActivity.LoadRequest) result);
    }

    @Override
    public void fail(Object errState, AbsException e) {
        onLoadFailed((SessionFragmentActivity.LoadRequest) errState, e);
    }

    public void onLoadSucceeded(SessionFragmentActivity.LoadRequest holder) {
        // With reload the list completes its load. Otherwise it stops loading with the second flag
        // true, the same call SessionRefreshTask makes when it finishes without a server fetch.
        if (owner.owner.reload) {
            owner.owner.activity.messageList.completeLoad(false);
        } else {
            owner.owner.activity.messageList.stopLoading(false, true);
        }
    }

    /**
     * A failure leaves the list's loading state unchanged.
     */
    public void onLoadFailed(SessionFragmentActivity.LoadRequest holder, AbsException e) {
    }

    public void parseMessages(SessionFragmentActivity.LoadRequest holder) throws AbsException {
        try {
            List<DirectMessage> message = DirectMessage.constructDirectMessages((JSONArray) holder.obj);

            // An empty page marks the list as having no more messages. A non-empty page replaces
            // stored rows with the same ids and is added to the list with both flags false.
            if (message.size() > 0) {
                String[] ids = new String[message.size()];

                for (int i = 0; i < ids.length; ++i) {
                    ids[i] = message.get(i).id;
                }

                owner.owner.activity.directMessageDao.deleteByIds(ids, owner.owner.activity.threadId);
                owner.owner.activity.directMessageDao.insertAll(message);
                owner.owner.activity.addMessages(message, false, false);
            } else {
                owner.owner.activity.messageList.setHasMore(false);
            }
        } catch (WeiboException e) {
            throw e;
        }
    }
}
