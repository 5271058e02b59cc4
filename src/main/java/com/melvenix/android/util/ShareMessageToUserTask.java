/*
 * Sends one message directly to a user id and, on success, opens the one-to-one chat. run gives
 * the message a new nanoTime id and sets toUserId, then routes it by msgType. Voice and images are
 * uploaded, request types are sent with SendMessageRequest, and other types are only attached to
 * the response. success reads the response field. On success it broadcasts close_activity, sends a
 * file request for type 8 against the group id the server returned, closes any open ChatActivity
 * and starts a chat filled from the cached PersonDetail; on failure it shows a toast.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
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

final class ShareMessageToUserTask extends Callback<Object> {
    final Activity activity;
    final MessageItem message;
    final String userId;
    /**
     * Holds the result for success. run replaces it for uploads and passes it to HttpRemoter.send
     * for requests.
     */
    MsgUnreadCountResponse response = new MsgUnreadCountResponse();

    ShareMessageToUserTask(Activity activity, MessageItem message, String userId) {
        this.activity = activity;
        this.message = message;
        this.userId = userId;
    }

    @Override
    public void fail(Object param, AbsException e) {
        ToastUtils.showToastRes(activity, R.string.share_failed);
    }


    @Override
    public void run(Object param) throws AbsException {
        this.message.msgId = "" + System.nanoTime();
        // groupId is left as the message already had it, so a groupId already present is still
        // sent and also satisfies the address check below.
        this.message.toUserId = this.userId;
        // Request types here are 7, 2, 8, 10, 9, 5 and 16; types 11 and 20 take the plain branch
        // with no network call.
        if (this.message.msgType != 7 && (this.message.msgType != 2 && this.message.msgType != 8 && this.message.msgType != 10 && (this.message.msgType != 9 && (this.message.msgType != 5 && this.message.msgType != 16)))) {
            if (this.message.msgType != 3) {
                if (this.message.msgType != 4) {
                    this.response.setMsgFile(this.message);
                } else {
                    String filePath = null;
                    // Image path is BigImg from the bundle, else oriPath. It is uploaded with no
                    // existence check, and new File throws if both are null.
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
                // Voice path is the Voice bundle entry, else oriPath.
                String voicePath = "";
                String voice = this.message.getBundle().getString("Voice");
                if (!TextUtils.isEmpty(voice)) {
                    voicePath = voice;
                } else {
                    voicePath = this.message.oriPath;
                }

                File f = new File(voicePath);
                this.response = MessageFileHelper.uploadFile(this.message, f);
                this.response.setMsgFile(this.message);
            }
        } else {
            // toUserId was just set, so the else branch runs only when userId is blank and neither
            // groupId nor publicId is set.
            if (!StringUtil.isNullOrBlank(this.message.groupId) || (!StringUtil.isNullOrBlank(this.message.toUserId)) || (!StringUtil.isNullOrBlank(this.message.publicId))) {
                SendMessageRequest sendMessageRequest = new SendMessageRequest();
                sendMessageRequest.applyMessage(this.message);
                HttpRemoter.send(sendMessageRequest, this.response);
                this.response.setMsgFile(this.message);
            } else {
                ToastUtil.showShortToastRes(EContactApplication.getInstance().getApplicationContext(), R.string.send_body_empty);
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
            if (this.message.msgType == 8) {
                DocInfo docInfo = MessageItem.fromShareForFile(this.message, this.response);
                // The group id comes from the response, since this task has no group object.
                FileRequestSender.getInstance().sendFileRequest(this.activity, docInfo, this.response.getGroupId());
            }
            if (ChatActivity.getInstance() != null) {
                ChatActivity.getInstance().beforeFinish();
                ChatActivity.getInstance().finish();
            }
            Intent chatIntent = new Intent();
            // The PersonDetail may be missing from the cache; then the title falls back to the
            // unknown string and no hasOpened or defaultPhone extras are added.
            PersonDetail personDetail = Cache.getPersonDetail(this.userId);
            chatIntent.putExtra("userId", this.userId);
            chatIntent.putExtra("groupId", this.response.getGroupId());
            chatIntent.putExtra("personDetail", personDetail);
            if (personDetail != null) {
                // A blank name also falls back to the unknown string.
                chatIntent.putExtra("title", StringUtil.isBlank(personDetail.name) ? this.activity.getText(R.string.unknown).toString() : personDetail.name);
                chatIntent.putExtra("hasOpened", personDetail.hasOpened());
                chatIntent.putExtra("defaultPhone", personDetail.defaultPhone);
            } else {
                chatIntent.putExtra("title", this.activity.getText(R.string.unknown).toString());
            }
            chatIntent.setClass(this.activity, ChatActivity.class);
            this.activity.startActivity(chatIntent);
            this.activity.finish();
        } else {
            ToastUtils.showToastRes(this.activity, R.string.share_failed);
        }
    }
}
