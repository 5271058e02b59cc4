/*
 * Forwards a list of messages to each selected person, using a group whose id matches the person's
 * id when one exists and otherwise sending straight to the person. run walks the persons in order
 * and routes every message by msgType to one of four outcomes: a file upload, a forward call, a
 * send request, or no network call. Each message's MsgUnreadCountResponse is checked, and any
 * success sets a shared flag. success turns that flag into one of two fixed toast texts. fail has
 * an empty body, so a failure shows no toast from this class.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.message.SendMessageRequest;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ForwardMessagesToGroupsTask extends Callback<Object> {
    final Activity activity;
    /**
     * run casts these elements to PersonDetail and the elements of groups to GroupInfo, so any
     * other element type throws ClassCastException.
     */
    final List persons;
    final List groups;
    final ArrayList messages;
    /**
     * Becomes true when any one message gets a successful response and is never reset. One success
     * among many failures therefore still shows the success toast.
     */
    boolean success = false;

    ForwardMessagesToGroupsTask(Activity activity, List persons, List groups, ArrayList messages) {
        this.activity = activity;
        this.persons = persons;
        this.groups = groups;
        this.messages = messages;
    }

    @Override
    public void fail(Object param, AbsException e) {
    }

    @Override
    public void run(Object param) throws AbsException {
        MsgUnreadCountResponse response;
        boolean found;
        // Messages are changed in place for each person, so the ids set while handling one person
        // are overwritten while handling the next.
        Iterator personIterator = this.persons.iterator();
        while (personIterator.hasNext()) {
            Object personItem = personIterator.next();
            PersonDetail p = (PersonDetail) personItem;
            Iterator groupIterator = this.groups.iterator();
            // Records whether some group's groupId equals the person's id; it decides whether the
            // direct-send block after the group loop runs.
            found = false;
            while (groupIterator.hasNext()) {
                Object groupItem = groupIterator.next();
                GroupInfo g = (GroupInfo) groupItem;
                // p.id is compared to a group id and must not be null, or equals throws
                // NullPointerException.
                if (p.id.equals(g.groupId)) {
                    found = true;
                    // When hasOpened is below 1, this person gets nothing: found is already true,
                    // so the direct path is skipped as well.
                    if (p.hasOpened >= 1) {
                        // A fresh response is made for each matched person. Plain-branch messages
                        // reuse whatever response the previous message left, so their isSuccessful
                        // reflects that earlier result.
                        response = new MsgUnreadCountResponse();
                        Iterator messageIterator = ((Iterable) this.messages).iterator();
                        while (messageIterator.hasNext()) {
                            Object messageObj = messageIterator.next();
                            MessageItem m = (MessageItem) messageObj;
                            if (StringUtil.isBlank(m.msgId)) {
                                // Only blank ids are replaced, so a message keeps the same id
                                // across persons; for example, a nanoTime of 81234567890 gives
                                // "81234567890".
                                m.msgId = "" + System.nanoTime();
                            }
                            m.groupId = g.groupId;
                            // toUserId is set only for one-participant groups. Otherwise any value
                            // left on the message by an earlier person stays.
                            if (g.paticipant.size() == 1) {
                                m.toUserId = g.paticipant.get(0).id;
                            }
                            // Types 7, 2, 8, 10, 9, 5, 20, 11 and 16 are sent as requests here, as
                            // on the direct path below.
                            if (m.msgType != 7 && (m.msgType != 2 && m.msgType != 8 && m.msgType != 10 && (m.msgType != 9 && (m.msgType != 5 && (m.msgType != 20 && (m.msgType != 11 && m.msgType != 16)))))) {
                                if (m.msgType != 3) {
                                    if (m.msgType != 4) {
                                        // Plain branch: no network call, only attaches the message
                                        // to the current response.
                                        response.setMsgFile(m);
                                    } else {
                                        String filePath = null;
                                        // Image (type 4): uses the BigImg bundle path if present,
                                        // else oriPath. The file is uploaded only if it exists;
                                        // otherwise forwardMessage resends the message without a
                                        // local file.
                                        String bigImg = m.getBundle().getString("BigImg");
                                        if (!TextUtils.isEmpty(bigImg)) {
                                            filePath = bigImg;
                                        } else {
                                            filePath = m.oriPath;
                                        }

                                        File f = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
                                        if (f != null && f.exists()) {
                                            response = MessageFileHelper.uploadFile(m, f);
                                            response.setMsgFile(m);
                                        } else {
                                            response = MessageFileHelper.forwardMessage(m);
                                            response.setMsgFile(m);
                                        }
                                    }
                                } else {
                                    String voicePath = "";
                                    // Voice (type 3): uses the Voice bundle path, else oriPath.
                                    // Unlike images, the file is uploaded without an existence
                                    // check.
                                    String voice = m.getBundle().getString("Voice");
                                    if (!TextUtils.isEmpty(voice)) {
                                        voicePath = voice;
                                    } else {
                                        voicePath = m.oriPath;
                                    }

                                    File f = new File(voicePath);
                                    response = MessageFileHelper.uploadFile(m, f);
                                    response.setMsgFile(m);
                                }
                            } else if (!StringUtil.isNullOrBlank(m.groupId) || (!StringUtil.isNullOrBlank(m.toUserId)) || (!StringUtil.isNullOrBlank(m.publicId))) {
                                // Reached when at least one of groupId, toUserId or publicId is
                                // non-blank. groupId was just set from the group, so the toast
                                // branch runs only when that group id is blank.
                                SendMessageRequest sendMessageRequest = new SendMessageRequest();
                                sendMessageRequest.applyMessage(m);
                                HttpRemoter.send(sendMessageRequest, response);
                                response.setMsgFile(m);
                            } else {
                                // No address: shows a toast and makes no request, leaving the
                                // response as it was.
                                ToastUtil.showShortToastRes(EContactApplication.getInstance().getApplicationContext(), R.string.send_body_empty);
                                response.setMsgFile(m);
                            }

                            if (response.isSuccessful()) {
                                success = true;
                            }
                        }
                    }
                    // Stops at the first matching group, so groups with a duplicate id get the
                    // messages only once.
                    break;
                }
            }

            // No existing group matched: send directly to the person or fake group
            if (!found && (p.hasOpened >= 1)) {
                response = new MsgUnreadCountResponse();
                Iterator messageIterator = ((Iterable) this.messages).iterator();
                while (messageIterator.hasNext()) {
                    Object messageObj = messageIterator.next();
                    MessageItem m = (MessageItem) messageObj;
                    // Both ids are cleared first so that values from the group path or from an
                    // earlier person do not carry into this send; isFake then sets exactly one of
                    // them.
                    m.groupId = null;
                    m.toUserId = null;
                    if (StringUtil.isBlank(m.msgId)) {
                        m.msgId = "" + System.nanoTime();
                    }
                    if (p.isFake) {
                        m.groupId = p.id;
                    } else {
                        m.toUserId = p.id;
                    }
                    if (m.msgType != 7 && (m.msgType != 2 && m.msgType != 8 && m.msgType != 10 && (m.msgType != 9 && (m.msgType != 5 && (m.msgType != 20 && (m.msgType != 11 && m.msgType != 16)))))) {
                        if (m.msgType != 3) {
                            if (m.msgType != 4) {
                                response.setMsgFile(m);
                            } else {
                                // Unlike the group path, images are never uploaded here: type 4
                                // always goes through forwardMessage.
                                response = MessageFileHelper.forwardMessage(m);
                                response.setMsgFile(m);
                            }
                        } else {
                            String voicePath = "";
                            String voice = m.getBundle().getString("Voice");
                            if (!TextUtils.isEmpty(voice)) {
                                voicePath = voice;
                            } else {
                                voicePath = m.oriPath;
                            }

                            File f = new File(voicePath);
                            response = MessageFileHelper.uploadFile(m, f);
                            response.setMsgFile(m);

                        }
                    } else if (!StringUtil.isNullOrBlank(m.groupId) || (!StringUtil.isNullOrBlank(m.toUserId)) || (!StringUtil.isNullOrBlank(m.publicId))) {
                        SendMessageRequest sendMessageRequest = new SendMessageRequest();
                        sendMessageRequest.applyMessage(m);
                        HttpRemoter.send(sendMessageRequest, response);
                        response.setMsgFile(m);
                    } else {
                        ToastUtil.showShortToastRes(EContactApplication.getInstance().getApplicationContext(), R.string.send_body_empty);
                        response.setMsgFile(m);
                    }
                    if (response.isSuccessful()) {
                        success = true;
                    }
                }
            }
        }
    }

    @Override
    public void success(Object param) {
        if (this.success) {
            // The text depends only on the success flag, not on how many messages or persons were
            // handled.
            ToastUtils.showToast(this.activity, "转发成功");
        } else {
            ToastUtils.showToast(this.activity, "转发失败");
        }
    }
}
