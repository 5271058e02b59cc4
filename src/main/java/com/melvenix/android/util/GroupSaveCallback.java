package com.melvenix.android.util;

import android.app.Activity;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Reply to creating a merged chat record: the record's id comes back, and a chat-record message
 * naming it (with the lines of the merged messages) is sent to the target group, or to the person
 * whose id stands for the group.
 */
final class GroupSaveCallback implements ResponseCallback<FormPostRequest> {
    final String groupId;
    final Activity activity;
    final GroupInfo group;
    final String groupName;
    final List<MessageItem> messages;
    final int chatType;
    final boolean sendNames;

    GroupSaveCallback(String groupId, Activity activity, GroupInfo group, String groupName,
            List<MessageItem> messages, int chatType, boolean sendNames) {
        this.groupId = groupId;
        this.activity = activity;
        this.group = group;
        this.groupName = groupName;
        this.messages = messages;
        this.chatType = chatType;
        this.sendNames = sendNames;
    }

    @Override
    public void onSuccess(int httpCode, FormPostRequest request) {
        JSONObject json = request.jsonObject;
        String mergeId = null;
        if (json != null && json.optBoolean("success", true)) {
            JSONObject data = json.optJSONObject("data");
            mergeId = data != null ? data.optString("mergeId", null) : json.optString("data", null);
        }
        if (mergeId == null || mergeId.length() == 0 || group == null && groupId == null || messages == null) {
            ToastUtils.showToastRes(activity, R.string.cannot_resend);
            return;
        }
        MessageItem record = ActivityNavigator.buildMergedChatMessage(group, groupName, mergeId, messages,
                chatType, sendNames);
        if (group != null) {
            ActivityNavigator.forwardMessage(activity, record, group);
        } else {
            // Without a group the id is the person's (picked in the search or the contacts): the record
            // goes to the one-to-one chat with him.
            ActivityNavigator.forwardMessageToUser(activity, record, groupId);
        }
    }

    @Override
    public void onFailure(int httpCode, FormPostRequest request, AbsException e) {
        ToastUtils.showToastRes(activity, R.string.cannot_resend);
    }
}
