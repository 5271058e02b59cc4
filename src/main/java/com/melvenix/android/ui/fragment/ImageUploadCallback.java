/*
 * Finishes sending an image message after its upload. On success it stores the returned id as the
 * fileId of the first photo, updates the stored message by its temp id and sends it. On failure it
 * marks the message with state 3, updates the thread with state 3, saves the message, broadcasts
 * the result and refreshes the list.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.FileUploadRequest;
import com.melvenix.android.util.CommonUtils;

class ImageUploadCallback implements ResponseCallback<FileUploadRequest> {

    final SessionFragmentActivity activity;
    final ChatSession2 message;

    ImageUploadCallback(SessionFragmentActivity activity, ChatSession2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(int action, FileUploadRequest result){
        // An empty or null id counts as failure and is handled as in onError.
        if(!CommonUtils.isEmptyOrNull(result.mID)){
            // get(0) is read without a check, so mPhotos must hold at least one photo here.
            message.mPhotos.get(0).fileId = result.mID;
            activity.directMessageDao.updateByTempId(DirectMessage.fromCommonSession(message));
            activity.sendMessage(message, false);
        }
        else{
            onError(action, result, null);
        }
    }

    @Override
    public void onError(int action, FileUploadRequest result, AbsException e){
        // The state is set before conversion, so the saved and broadcast copy carries state 3.
        message.mMsgState = 3;
        DirectMessage dm = activity.toDirectMessage(message);
        activity.updateThreadDm(activity.threadDao, dm, 3, true);
        activity.saveMessage(activity.directMessageDao, dm);
        activity.sendResultBroadcast(dm);
        activity.messageList.adapter.notifyDataSetChanged();
    }

}
