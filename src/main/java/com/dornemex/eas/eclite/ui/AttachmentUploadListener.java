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
 * Upload of a message's file (a video): the file id goes into the message's param as file_id,
 * with the length in seconds, and the message is sent. Its cover (the upload of any other path,
 * sent first) goes in as videoThumbnail, and the video is uploaded next.
 */
class AttachmentUploadListener implements ResponseCallback<FormPostRequest> {
    final ChatActivity activity;
    final MessageItem msg;
    final int second;

    AttachmentUploadListener(ChatActivity activity, MessageItem msg, int second) {
        this.activity = activity;
        this.msg = msg;
        this.second = second;
    }

    @Override
    public void onSuccess(int id, FormPostRequest request) {
        String fileId = AttachmentUploadListener.uploadedFileId(request);
        if (fileId == null) {
            onFailure(id, request, null);
            return;
        }
        try {
            JSONObject param = StringUtil.isBlank(msg.param) ? new JSONObject() : new JSONObject(msg.param);
            if (!msg.oriPath.equals(request.params.getFiles().get("pic").path)) {
                param.put("videoThumbnail", fileId);
                msg.param = param.toString();
                activity.uploadAttachment(msg, msg.oriPath, second);
                return;
            }
            param.put("file_id", fileId);
            if (second > 0) {
                param.put("videoTimeLength", second);
            }
            msg.param = param.toString();
        } catch (JSONException e) {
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
        ChatMessage2 shown = activity.messageAdapter.findMessageById(msg.msgId);
        if (shown != null) {
            shown.status = 5;
        }
        activity.refreshAdapter();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.upload_failed));
    }

    /**
     * The upload answers {"data":[{"fileId":...}, ...]}; the first entry is the uploaded file.
     */
    static String uploadedFileId(FormPostRequest request) {
        if (request == null || request.jsonObject == null) {
            return null;
        }
        JSONArray data = request.jsonObject.optJSONArray("data");
        if (data == null || data.length() == 0 || data.optJSONObject(0) == null) {
            return null;
        }
        String fileId = data.optJSONObject(0).optString("fileId");
        return StringUtil.isBlank(fileId) ? null : fileId;
    }
}
