/*
 * After a form upload, onSuccess reads the file id through
 * AttachmentUploadListener.uploadedFileId, writes it into the message's JSON param and hands the
 * message to activity.messageSender. A missing id goes through onFailure, which sets state 5 in
 * the message cache and on the row the adapter shows, refreshes the list and shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload of a shared file sent to a person: its file id goes into the message's param and the
 * message is sent.
 */
class ShareFileUploadListener implements ResponseCallback<FormPostRequest> {
    final ChatActivity activity;
    final MessageItem msg;

    ShareFileUploadListener(ChatActivity activity, MessageItem msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onSuccess(int id, FormPostRequest request) {
        String fileId = AttachmentUploadListener.uploadedFileId(request);
        // A null id counts as a failure and passes a null exception, so onFailure must not rely on
        // its exception argument.
        if (fileId == null) {
            onFailure(id, request, null);
            return;
        }
        try {
            // Keys already in param are kept and file_id is added or overwritten, so
            // {"name":"a.pdf"} becomes {"name":"a.pdf","file_id":"…"}.
            JSONObject param = StringUtil.isBlank(msg.param) ? new JSONObject() : new JSONObject(msg.param);
            param.put("file_id", fileId);
            msg.param = param.toString();
        } catch (JSONException e) {
            // If param is not valid JSON, msg.param stays unchanged and the message is still sent
            // without a file_id.
            e.printStackTrace();
        }
        activity.messageSender.send(msg);
    }

    /**
     * The message stays in the list marked failed (5), so it can be sent again.
     */
    @Override
    public void onFailure(int id, FormPostRequest request, AbsException exception) {
        MsgCacheItem.updateState(msg.msgId, 5);
        // The cached state and the shown row are both set, so the list matches the cache after the
        // refresh; the row may be absent, hence the null check.
        ChatMessage2 shown = activity.messageAdapter.findMessageById(msg.msgId);
        if (shown != null) {
            shown.status = 5;
        }
        activity.refreshAdapter();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.upload_failed));
    }
}
