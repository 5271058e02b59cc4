/*
 * Parses a JSON array of direct messages, merges it into the session screen's list and local
 * store, and then updates the loading indicators. SessionLoadCallback creates it and passes the
 * response array in a LoadRequest; AsyncExecutor calls run with that request and then success or
 * fail. The loadFromNewest flag, set during run, tells success how to end the load. A batch of
 * exactly 20 rebuilds the thread's stored messages and the in-memory groups, while a smaller batch
 * is written by id and appended.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;

class DirectMessageLoadTask extends AsyncExecutor.Callback {
    final SessionLoadCallback owner;

    DirectMessageLoadTask(SessionLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run(Object state) throws AbsException {
        loadDirectMessages((SessionFragmentActivity.LoadRequest) state);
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
        // When loadFromNewest is true the list completes its load with the opposite of the owner's
        // reload flag; otherwise it only stops loading.
        if (holder.loadFromNewest) {
            owner.activity.messageList.completeLoad(!owner.reload);
        } else {
            owner.activity.messageList.stopLoading(false, false);
        }

        owner.activity.findViewById(R.id.session_fagact_lv_loadingnew).setVisibility(View.GONE);
    }

    /**
     * On failure the list stops loading and the loading-new indicator is hidden, the same end
     * state as the non-newest success path.
     */
    public void onLoadFailed(SessionFragmentActivity.LoadRequest holder, AbsException e) {
        owner.activity.messageList.stopLoading(false, false);
        owner.activity.findViewById(R.id.session_fagact_lv_loadingnew).setVisibility(View.GONE);
    }

    public void loadDirectMessages(SessionFragmentActivity.LoadRequest request) throws AbsException {
        try {
            List<DirectMessage> message = DirectMessage.constructDirectMessages((JSONArray) request.obj);

            // A null or empty result skips all merging, but hasDraft and the result thread id
            // below are still set.
            if (message != null && message.size() > 0) {
                owner.activity.removeExistingMessages(message);

                // Exactly 20 messages takes the rebuild path: deleteAllInThread clears the
                // thread's stored messages and the grouped list is refilled from this batch. Any
                // other non-empty size takes the incremental path below.
                if (message.size() == 20) {
                    owner.activity.directMessageDao.deleteAllInThread(owner.activity.threadId);

                    List<ChatSession2> newMsgs = new ArrayList<>();
                    List<ChatSession2> sendingMsgs = new ArrayList<>();
                    List<ChatSession2> existing = new ArrayList<>();

                    // The lock makes the gather, clear and refill of messageGroups one step.
                    synchronized (owner.activity.messageList.messageGroups) {
                        TreeMap<Long, ArrayList<ChatSession2>> map = owner.activity.messageList.messageGroups;
                        Long[] keys = new Long[map.size()];
                        map.keySet().toArray(keys);

                        // Flattens every group into one list, in the ascending key order of the
                        // TreeMap.
                        for (int i = 0; i < keys.length; ++i) {
                            existing.addAll(map.get(keys[i]));
                        }

                        // Walking backwards lets remove(i) run without skipping items. Sessions
                        // with an empty or null service id go through toDirectMessage and are kept
                        // in sendingMsgs, so they survive the clear. For example, [A, B with no
                        // id, C] leaves existing as [A, C] and sendingMsgs as [B].
                        for (int i = existing.size() - 1; i >= 0; --i) {
                            if (CommonUtils.isEmptyOrNull(existing.get(i).mServiceID)) {
                                ChatSession2 session = existing.remove(i);
                                owner.activity.toDirectMessage(session);
                                sendingMsgs.add(session);
                            }
                        }

                        map.clear();

                        owner.activity.directMessageDao.insertAll(message);

                        for (int i = 0; i < message.size(); ++i) {
                            // Each new message takes the next leftover session, from the lowest
                            // key first, as the base for convertToSession, and gets null once
                            // existing is empty. For example, with 2 leftovers, messages 0 and 1
                            // reuse them and messages 2 to 19 get null.
                            ChatSession2 session = message.get(i).convertToSession(existing.size() > 0 ? existing.remove(0) : null);
                            newMsgs.add(session);

                            // Only messages whose type has bit value 2 set get
                            // downloadAudioIfMissing for their new session.
                            if ((message.get(i).type & 2) > 0) {
                                owner.activity.downloadAudioIfMissing(session, true);
                            }
                        }

                        // Sessions without a service id rejoin after the server batch, and all of
                        // them are sorted together.
                        newMsgs.addAll(sendingMsgs);
                        owner.activity.messageList.sortMessages(newMsgs);

                        // newMsgs holds at least 20 entries here, so the last index exists. The
                        // last sorted session's create time picks the message used to update the
                        // thread record; if no message matches, the first message of the batch is
                        // used.
                        ChatSession2 newSession = newMsgs.get(newMsgs.size() - 1);
                        DirectMessage newMsg = message.get(0);

                        for (DirectMessage msg : message) {
                            if (msg.created_at == newSession.mCreate) {
                                newMsg = msg;
                                break;
                            }
                        }

                        owner.activity.updateThreadDm(owner.activity.threadDao, newMsg,
                                newMsg.sendDataProcessType, false);
                    }

                    // The list is updated outside the lock, and loadFromNewest is forced true so
                    // that success calls completeLoad.
                    owner.activity.messageList.addMessages(newMsgs, false);
                    request.loadFromNewest = true;
                } else if (message.size() > 0) {
                    // For a smaller batch, success completes the newest load only if the list was
                    // at the bottom when this ran.
                    request.loadFromNewest = owner.activity.messageList.isAtBottom();

                    String[] ids = new String[message.size()];

                    for (int i = 0; i < ids.length; ++i) {
                        ids[i] = message.get(i).id;
                    }

                    // Rows with these ids in this thread are deleted before insertAll writes the
                    // batch.
                    owner.activity.directMessageDao.deleteByIds(ids, owner.activity.threadId);
                    owner.activity.directMessageDao.insertAll(message);
                    owner.activity.updateThreadDm(owner.activity.threadDao,
                            message.get(0), 4, false);
                    owner.activity.addMessages(message, true, true);
                }
            }
        } catch (WeiboException e) {
            throw e;
        }

        // Runs after any parsed result, including an empty one; a WeiboException skips it because
        // it is rethrown.
        owner.activity.hasDraft = true;
        owner.activity.setResultThreadId(owner.activity.threadId);
    }
}
