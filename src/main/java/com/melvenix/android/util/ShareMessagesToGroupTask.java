/*
 * Sends a batch of messages into one group and, on success, opens that group's chat. run gives
 * each message a msgId if it is blank, sets the group's id, and for a one-participant group sets
 * the sole participant as toUserId. It then routes each message by msgType the same way as the
 * group path of the multi-person forward task. All messages share one response field, and uploads
 * and forwards replace it, so success judges the whole batch by the response the last message
 * left. On success it sends a file request for every type-8 message, adopts the response's group
 * id and starts the group chat; otherwise it shows a toast.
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
import java.util.ArrayList;
import java.util.Iterator;

final class ShareMessagesToGroupTask extends Callback<Object> {
    final Activity activity;
    final ArrayList messages;
    final GroupInfo group;
    /**
     * Replaced for each uploaded or forwarded message, while request sends reuse the current
     * object. After the loop it reflects the last message handled.
     */
    MsgUnreadCountResponse response = new MsgUnreadCountResponse();

    ShareMessagesToGroupTask(Activity activity, ArrayList messages, GroupInfo group) {
        this.activity = activity;
        this.messages = messages;
        this.group = group;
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
            // Existing ids are kept; only blank ones get a nanoTime-based id.
            if (StringUtil.isBlank(messageItem.msgId)) {
                messageItem.msgId = "" + System.nanoTime();
            }

            messageItem.groupId = this.group.groupId;
            if (this.group.paticipant.size() == 1) {
                messageItem.toUserId = this.group.paticipant.get(0).id;
            }
            // Types 7, 2, 8, 10, 9, 5, 20, 11 and 16 go out as requests.
            if (messageItem.msgType != 7 && (messageItem.msgType != 2 && messageItem.msgType != 8 && messageItem.msgType != 10 && (messageItem.msgType != 9 && (messageItem.msgType != 5 && (messageItem.msgType != 20 && (messageItem.msgType != 11 && messageItem.msgType != 16)))))) {
                if (messageItem.msgType != 3) {
                    if (messageItem.msgType != 4) {
                        // Plain types attach to the current response without a network call. Its
                        // success state therefore comes from an earlier message, or from the
                        // freshly constructed response if there was none.
                        this.response.setMsgFile(messageItem);
                    } else {
                        String filePath = null;
                        String bigImg = messageItem.getBundle().getString("BigImg");
                        if (!TextUtils.isEmpty(bigImg)) {
                            filePath = bigImg;
                        } else {
                            filePath = messageItem.oriPath;
                        }

                        // A null or empty path gives no File. For example, if BigImg and oriPath
                        // are both empty, forwardMessage is used instead of an upload.
                        File f = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;


                        if (f != null && f.exists()) {
                            this.response = MessageFileHelper.uploadFile(messageItem, f);
                            this.response.setMsgFile(messageItem);
                        } else {
                            this.response = MessageFileHelper.forwardMessage(messageItem);
                            this.response.setMsgFile(messageItem);
                        }
                    }
                } else {
                    String voicePath = "";
                    String voice = messageItem.getBundle().getString("Voice");
                    if (!TextUtils.isEmpty(voice)) {
                        voicePath = voice;
                    } else {
                        voicePath = messageItem.oriPath;
                    }

                    // The voice file is uploaded without an existence check.
                    File f = new File(voicePath);
                    this.response = MessageFileHelper.uploadFile(messageItem, f);
                    this.response.setMsgFile(messageItem);
                }

            } else if (!StringUtil.isNullOrBlank(messageItem.groupId) || (!StringUtil.isNullOrBlank(messageItem.toUserId))
                    || (!StringUtil.isNullOrBlank(messageItem.publicId))) {
                // Reached when groupId, toUserId or publicId is non-blank. groupId was set from
                // the group above, so the toast branch needs a blank group id.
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
        if (UiHelper.isActivityAlive(this.activity)) {
            return;
        }
        if (this.response.isSuccessful()) {
            Iterator iterator = ((Iterable) this.messages).iterator();
            while (iterator.hasNext()) {
                MessageItem messageItem = (MessageItem) iterator.next();
                if (messageItem.msgType == 8) {
                    DocInfo docInfo = MessageItem.fromShareForFile(messageItem, this.response);
                    // File requests use the group id from before the reassignment below.
                    FileRequestSender.getInstance().sendFileRequest(this.activity, docInfo, this.group.groupId);
                }
            }
            // The group takes the id the server returned, and that id then goes into the chat
            // intent extras and the header object.
            this.group.groupId = this.response.getGroupId();
            // The sent copy is the group's last message: the chat opened below catches up to it.
            this.group.lastMsgId = this.response.getMsgId();
            Intent intent = new Intent();
            intent.setClass(this.activity, ChatActivity.class);
            intent.putExtra("isCreate", true);
            intent.putExtra("groupId", this.group.groupId);
            intent.putExtra("header", this.group);
            intent.putExtra("title", this.group.groupName);
            if (this.group.paticipant.size() == 1) {
                intent.putExtra("userId", this.group.paticipant.get(0).id);
            }

            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            ToastUtils.showToastRes(this.activity, R.string.share_failed);
        }
    }
}
