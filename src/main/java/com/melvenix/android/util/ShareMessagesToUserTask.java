/*
 * Sends a batch of messages directly to one user and, on success, opens the one-to-one chat. run
 * gives each message a msgId if it is blank, targets it at the user with an empty groupId, and
 * routes it by msgType. Voice is uploaded, images are always resent with forwardMessage, request
 * types go through SendMessageRequest, and the rest are only attached to the response. Uploads and
 * forwards replace the shared response field, so success judges the batch by the last response.
 * success then sends file requests for type-8 messages using the response's group id and starts
 * the chat with the cached person details.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.FileRequestSender;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.message.SendMessageRequest;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class ShareMessagesToUserTask extends Callback<Object> {
    final Activity activity;
    final ArrayList messages;
    final String userId;
    /**
     * Replaced by each upload or forward; request sends reuse the current object, so after run it
     * holds the last message's result.
     */
    MsgUnreadCountResponse response = new MsgUnreadCountResponse();

    ShareMessagesToUserTask(Activity activity, ArrayList messages, String userId) {
        this.activity = activity;
        this.messages = messages;
        this.userId = userId;
    }

    @Override
    public void fail(Object param, AbsException e) {
        ToastUtils.showToastRes(activity, R.string.share_failed);
    }

    @Override
    public void run(Object param) throws AbsException {
        Iterator iterator = ((Iterable) this.messages).iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            MessageItem messageItem = (MessageItem) item;
            if (StringUtil.isBlank(messageItem.msgId)) {
                messageItem.msgId = "" + System.nanoTime();
            }

            messageItem.toUserId = this.userId;
            // Clearing groupId makes the address check below depend on toUserId or publicId; a
            // blank userId with no publicId reaches the toast branch.
            messageItem.groupId = "";
            if (messageItem.msgType != 7 && (messageItem.msgType != 2 && messageItem.msgType != 8 && messageItem.msgType != 10 && (messageItem.msgType != 9 && (messageItem.msgType != 5 && (messageItem.msgType != 20 && (messageItem.msgType != 11 && messageItem.msgType != 16)))))) {
                if (messageItem.msgType != 3) {
                    if (messageItem.msgType != 4) {
                        this.response.setMsgFile(messageItem);
                    } else {
                        // Images are never uploaded here, even when a local file exists.
                        this.response = MessageFileHelper.forwardMessage(messageItem);
                        this.response.setMsgFile(messageItem);
                    }
                } else {
                    Bundle bundle = messageItem.getBundle();
                    // Falls back to oriPath when the Voice entry is null or empty.
                    String filePath = bundle.getString("Voice");
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = messageItem.oriPath;
                    }

                    File f = new File(filePath);
                    this.response = MessageFileHelper.uploadFile(messageItem, f);
                    this.response.setMsgFile(messageItem);
                }
            } else if (!StringUtil.isNullOrBlank(messageItem.groupId) || (!StringUtil.isNullOrBlank(messageItem.toUserId)) || (!StringUtil.isNullOrBlank(messageItem.publicId))) {
                SendMessageRequest sendMessageRequest = new SendMessageRequest();
                sendMessageRequest.applyMessage(messageItem);
                HttpRemoter.send(sendMessageRequest, this.response);
                this.response.setMsgFile(messageItem);

            }
            else {
                ToastUtil.showShortToastRes(EContactApplication.getInstance().getApplicationContext(), R.string.send_body_empty);
                this.response.setMsgFile(messageItem);
            }


        }
    }

    @Override
    public void success(Object param) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        if (this.response.isSuccessful()) {
            Iterator iterator = ((Iterable) this.messages).iterator();
            while (iterator.hasNext()) {
                MessageItem messageItem = (MessageItem) iterator.next();
                if (messageItem.msgType == 8) {
                    DocInfo docInfo = MessageItem.fromShareForFile(messageItem, this.response);
                    // Every type-8 message gets a file request against the same group id, the one
                    // from the last response.
                    FileRequestSender.getInstance().sendFileRequest(this.activity, docInfo, this.response.getGroupId());
                }
            }
            Intent intent = new Intent();
            PersonDetail personDetail = Cache.getPersonDetail(this.userId);
            intent.putExtra("userId", this.userId);
            intent.putExtra("groupId", this.response.getGroupId());
            // Without a cached PersonDetail, only the unknown title is added; the personDetail,
            // hasOpened and defaultPhone extras are omitted.
            if (personDetail != null) {
                intent.putExtra("personDetail", personDetail);
                intent.putExtra("title", StringUtil.isBlank(personDetail.name) ? this.activity.getText(R.string.unknown).toString() : personDetail.name);
                intent.putExtra("hasOpened", personDetail.hasOpened());
                intent.putExtra("defaultPhone", personDetail.defaultPhone);
            } else {
                intent.putExtra("title", this.activity.getText(R.string.unknown).toString());
            }

            intent.setClass(this.activity, ChatActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            // The failure text comes from the share_failed resource, passed as a string.
            ToastUtils.showToast(this.activity, this.activity.getText(R.string.share_failed).toString());
        }
    }
}
