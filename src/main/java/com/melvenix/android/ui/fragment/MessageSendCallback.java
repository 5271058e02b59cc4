/*
 * Finishes sending one message through the async executor. run parses the server's JSON reply into
 * a stored message, success refreshes the list, and fail marks the message as failed. run replaces
 * the local temp row with the server copy, carries over the local image files and file time, and
 * updates the thread. It also swaps the message in the visible list, all while holding the message
 * DAO's lock. Both success and fail remove pendingId from the activity's pendingSends under its
 * lock, so the entry stays until one of them runs.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.exception.WeiboException;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.ui.fragment.SessionFragmentActivity.LoadRequest;

import java.util.ArrayList;

class MessageSendCallback extends Callback {

    final SessionMessageSendCallback owner;
    /**
     * Key of this send in the activity's pendingSends map; it is removed on success or failure.
     */
    final int pendingId;

    MessageSendCallback(SessionMessageSendCallback owner, int pendingId) {
        this.owner = owner;
        this.pendingId = pendingId;
    }

    public void notifySent(LoadRequest request) {
        owner.activity.messageList.adapter.notifyDataSetChanged();
        synchronized (owner.activity.pendingSends) {
            owner.activity.pendingSends.remove(pendingId);
        }
    }

    public void markSendFailed(LoadRequest request, AbsException e) {

        // Same failure path as the upload callbacks: state 3, thread updated with 3, message
        // saved, result broadcast and list refreshed.
        owner.message.mMsgState = 3;
        DirectMessage dm = owner.activity.toDirectMessage(owner.message);
        owner.activity.updateThreadDm(owner.activity.threadDao, dm, 3, true);
        owner.activity.saveMessage(owner.activity.directMessageDao, dm);
        owner.activity.sendResultBroadcast(dm);
        owner.activity.messageList.adapter.notifyDataSetChanged();
        synchronized (owner.activity.pendingSends) {
            owner.activity.pendingSends.remove(pendingId);
        }
    }

    public void doSend(LoadRequest request) throws AbsException {

        try {
            DirectMessage dm = null;
            // When isCreateMultiThread holds for the request, the current thread id is first
            // stored as the draft session id and the reply goes through handleDirectMessage. Other
            // replies are parsed directly from the JSON.
            if (DirectMessageApi.isCreateMultiThread(((FormPostRequest)request.obj))) {
                owner.activity.draftSessionId = owner.activity.threadId;
                dm = owner.activity.handleDirectMessage(((FormPostRequest)request.obj).jsonObject);
            }
            else {
                dm = DirectMessage.constructDirectMessages(((FormPostRequest)request.obj).jsonObject);
            }

            // Holding the DAO's lock keeps the temp-row delete, the insert and the list swap
            // together against other code that locks the same DAO.
            synchronized (owner.activity.directMessageDao) {

                //delete temp message
                owner.activity.directMessageDao.deleteByTempId(owner.message.mId, owner.activity.threadId);
                //copy dm
                dm.temp_local_id = owner.message.getID();
                // The local original image file is copied to each of the three picture paths of
                // the server copy.
                if (!owner.activity.isListEmpty(owner.message.mPhotos)) {
                    ImageUtils.copyImageFiles(owner.message.mPhotos.get(0).original_pic, dm.original_pic, dm.bmiddle_pic, dm.thumbnail_pic);
                }
                // When bit 2 of the reply's type is set, the first attachment's file time is
                // carried over from the local message, which must then have an attachment.
                if ((dm.type & 2) > 0) {
                    dm.attachments.get(0).setFileTime(owner.message.mAttachments.get(0).getFileTime());
                }
                ArrayList<DirectMessage> list = new ArrayList<DirectMessage>(1);
                list.add(dm);
                //insert sent dm into db
                owner.activity.directMessageDao.insertAll(list);
                owner.activity.updateThreadDm(owner.activity.threadDao, dm, 2, false);
                // Update time and message state of session in list will be changed after convertToSession()
                dm.convertToSession(owner.message);

                //refresh message in message manager
                owner.activity.removeMessage(owner.message);
                ArrayList<ChatSession2> messages = new ArrayList<ChatSession2>(1);
                messages.add(owner.message);
                owner.activity.messageList.addMessages(messages, true);
            }
            //send broadcast for session list updating
            owner.activity.sendResultBroadcast(dm);
        }
        catch (WeiboException e) {
            throw e;
        }
    }

    @Override
    public void fail(Object request, AbsException e) {
        markSendFailed((LoadRequest)request, e);
    }

    @Override
    public void run(Object result) throws AbsException {
        doSend((LoadRequest)result);
    }

    @Override
    public void success(Object request) {
        notifySent((LoadRequest)request);
    }
}
