/*
 * Sends one message into an existing group and, on success, opens that group's chat. run gives the
 * message a new nanoTime id and addresses it to the group, and also to the sole participant when
 * the group has one. It then routes the message by msgType to an upload, a send request or no
 * network call, leaving the result in the response field. success reads that same field. On
 * success it broadcasts close_activity, sends a file request for type 8, finishes any open
 * ChatActivity and starts a new one for the group; on failure it shows a share-failed toast.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.FileRequestSender;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.message.SendMessageRequest;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.io.File;

final class ShareMessageToGroupTask extends Callback<Object> {
    final Activity activity;
    final MessageItem message;
    final GroupInfo group;
    /**
     * Shared by run and success. run may replace it with an upload result, and success reads
     * whichever object is left.
     */
    MsgUnreadCountResponse response = new MsgUnreadCountResponse();

    ShareMessageToGroupTask(Activity activity, MessageItem message, GroupInfo group) {
        this.activity = activity;
        this.message = message;
        this.group = group;
    }

    @Override
    public void fail(Object param, AbsException e) {
        ToastUtils.showToastRes(activity, R.string.share_failed);
    }

    @Override
    public void run(Object param) throws AbsException {
        // Always assigns a new id, even if the message already had one; for example, a nanoTime of
        // 5000000123 yields "5000000123".
        this.message.msgId = "" + System.nanoTime();
        this.message.groupId = this.group.groupId;
        if (this.group.paticipant.size() == 1) {
            this.message.toUserId = this.group.paticipant.get(0).id;
        }
        // Request types here are 7, 2, 8, 10, 9 and 16. Types 5, 11 and 20, which the batch tasks
        // send as requests, take the plain branch here and make no network call.
        if (this.message.msgType != 7 && (this.message.msgType != 2 && this.message.msgType != 8 && this.message.msgType != 10 && (this.message.msgType != 9 && this.message.msgType != 16))) {
            if (this.message.msgType != 3) {
                if (this.message.msgType != 4) {
                    // Plain branch: the response stays the object created with the field, now with
                    // the message attached.
                    this.response.setMsgFile(this.message);
                } else {
                    String filePath = null;
                    // Image path is BigImg from the bundle, else oriPath. There is no existence
                    // check, and new File throws NullPointerException if both are null.
                    String bigImg = this.message.getBundle().getString("BigImg");
                    if (!TextUtils.isEmpty(bigImg)) {
                        filePath = bigImg;
                    } else {
                        filePath = this.message.oriPath;
                    }
                    this.response = MessageFileHelper.uploadFile(this.message, new File(filePath));
                    this.response.setMsgFile(this.message);
                }
            } else {
                String filePath = null;
                String voice = this.message.getBundle().getString("Voice");
                if (!TextUtils.isEmpty(voice)) {
                    filePath = voice;
                } else {
                    filePath = this.message.oriPath;
                }
                this.response = MessageFileHelper.uploadFile(this.message, new File(filePath));
                this.response.setMsgFile(this.message);
            }

        } else {
            // groupId was just set from the group, so the else branch runs only when that id is
            // blank.
            if (!StringUtil.isNullOrBlank(this.message.groupId) || (!StringUtil.isNullOrBlank(this.message.toUserId)) || (!StringUtil.isNullOrBlank(this.message.publicId))) {
                SendMessageRequest sendMessageRequest = new SendMessageRequest();
                sendMessageRequest.applyMessage(this.message);
                HttpRemoter.send(sendMessageRequest, this.response);
                this.response.setMsgFile(this.message);
            } else {
                // Shows the sedding_task_wating resource rather than send_body_empty, and makes no
                // request.
                ToastUtil.showShortToastRes(EContactApplication.getInstance().getApplicationContext(), R.string.sedding_task_wating);
                this.response.setMsgFile(this.message);
            }

        }
    }

    @Override
    public void success(Object param) {
        if (UiHelper.isActivityAlive(this.activity)) {
            return;
        }
        if (this.response.isSuccessful()) {
            Intent intent = new Intent();
            intent.setAction("close_activity");
            activity.sendBroadcast(intent);

            // A type 8 message also needs a file request to the group, built from the message and
            // the response.
            if (this.message.msgType == 8) {
                DocInfo docInfo = MessageItem.fromShareForFile(this.message, this.response);
                FileRequestSender.getInstance().sendFileRequest(this.activity, docInfo, this.group.groupId);
            }
            // Calls beforeFinish before finish on the existing chat screen, so only the newly
            // started chat remains.
            if (ChatActivity.getInstance() != null) {
                ChatActivity.getInstance().beforeFinish();
                ChatActivity.getInstance().finish();
            }
            // The sent message is the group's last message: the chat opened below catches up to it.
            this.group.lastMsgId = this.response.getMsgId();
            Intent chatIntent = new Intent();
            chatIntent.setClass(this.activity, ChatActivity.class);
            // The group object itself travels under header; for a one-participant group, userId is
            // added as well.
            chatIntent.putExtra("isCreate", true);
            chatIntent.putExtra("groupId", this.group.groupId);
            chatIntent.putExtra("header", this.group);
            chatIntent.putExtra("title", this.group.groupName);
            if (this.group.paticipant.size() == 1) {
                chatIntent.putExtra("userId", this.group.paticipant.get(0).id);
            }

            this.activity.startActivity(chatIntent);
            // Finishes the sharing screen after starting the chat.
            this.activity.finish();
        } else {
            ToastUtils.showToastRes(this.activity, R.string.share_failed);
        }
    }
}
