/*
 * Finishes sending a file message once its upload returns. On success with a non-empty id, it
 * renames the local file after that id, stores the id on the first attachment, updates the stored
 * message by its temp id and sends the message. A missing id or an upload error marks the message
 * with state 3, updates the thread, saves the message, broadcasts the result and refreshes the
 * list.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.FileUploadRequest;
import com.melvenix.android.util.CommonUtils;

import java.io.File;

class FileUploadCallback implements ResponseCallback<FileUploadRequest> {

    final SessionFragmentActivity activity;
    final ChatSession2 message;

    FileUploadCallback(SessionFragmentActivity activity, ChatSession2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(int action, FileUploadRequest result){
        if(!CommonUtils.isEmptyOrNull(result.mID)){
            // rename the local file to the uploaded file id
            String oldName = result.uploadFile.path;
             // The name part runs from after the last slash to before the last dot. When there is
             // no dot after the slash, end moves to the length, so no extension is kept. Example:
             // /a/b/voice.amr with id 42 becomes /a/b/42.amr, and /a/b/voice becomes /a/b/42.
             int start = oldName.lastIndexOf("/")+1;
             int end = oldName.lastIndexOf(".");
             if (end < start) {
                 end = oldName.length();
             }
             String newName = oldName.substring(0, start) + result.mID + oldName.substring(end);
             File oldFile = new File(oldName);
             File newFile = new File(newName);
             // The result of renameTo is not checked, so the message is still sent whether or not
             // the rename took place.
             oldFile.renameTo(newFile);

            message.mAttachments.get(0).setFileId(result.mID);
            activity.directMessageDao.updateByTempId(DirectMessage.fromCommonSession(message));
            activity.sendMessage(message, false);
        }
        else{
            // An empty id counts as failure, and onError then receives a null exception.
            onError(action, result, null);
        }
    }

    @Override
    public void onError(int action, FileUploadRequest result, AbsException e){
        message.mMsgState = 3;
        DirectMessage dm = activity.toDirectMessage(message);
        activity.updateThreadDm(activity.threadDao, dm, 3, true);
        activity.saveMessage(activity.directMessageDao, dm);
        activity.sendResultBroadcast(dm);
        activity.messageList.adapter.notifyDataSetChanged();
    }

}
