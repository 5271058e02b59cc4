/*
 * Runs one direct-message conversation screen: it shows a thread's messages in groups split by
 * time, sends text, voice, image and location messages, and loads older or newer messages from the
 * local database and the server. The messages on screen live in messageList.messageGroups, a
 * TreeMap from the creation time of the message that opened each group to that group's messages,
 * and every method here that reads or changes it locks on that map. An outgoing message is first
 * stored and shown by storeAndSend, then handed to sendMessage, sendImage or sendAudio, which
 * submit requests with callback objects that carry the message. Each thread id the screen uses is
 * collected and returned to the caller as the activity result through setResultThreadId. Voice
 * playback follows the proximity sensor, which switches the audio mode while a clip is playing.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.VoiceRecordDialog;
import com.melvenix.android.dao.DirectMessageDao;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.media.AudioPlayer;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.HttpEngine;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.FileUploadRequest;
import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.SelectLocationActivity;
import com.melvenix.android.ui.activity.StatusMapActivity;
import com.melvenix.android.ui.activity.TimelineMoreAttachmentsActivity;
import com.melvenix.android.ui.adapter.SessionMessageAdapter;
import com.melvenix.android.ui.view.MessageViewPool;
import com.melvenix.android.ui.view.SessionFunctionPanel;
import com.melvenix.android.ui.view.SessionMessageController;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 会话消息页面
 */
public class SessionFragmentActivity extends SwipeBackActivity implements
        SensorEventListener,
        View.OnClickListener,
        SessionMessageAdapter.MessageActionListener,
        SessionMessageController.LoadListener {
    /**
     * Carries the reference message that loadLatest picks, in obj, to the async refresh task,
     * together with the direction flag.
     */
    class LoadRequest {
        Object obj;
        boolean loadFromNewest;
    }

    /**
     * Key that is removed from pendingSends before loadHistory runs after a thread switch, and
     * again whenever a request 100 result arrives; loadHistory returns early while pendingSends
     * holds any entry.
     */
    final Integer invalidId = new Integer(-1);
    AudioPlayer audioPlayer;
    DirectMessageDao directMessageDao;
    DirectMessageLionDao threadDao;
    String threadId;
    String sessionName;
    private String groupId;
    /**
     * Maps the id returned by messageSender.submit to the ChatSession2 that request sends;
     * loadHistory does nothing while any entry remains.
     */
    HashMap<Integer, Object> pendingSends;
    SessionMessageController messageList;
    SessionFunctionPanel attachmentPanel;
    FrameLayout additionLayout;
    private ImageButton inputMethodButton;
    private Button voiceButton;
    private VoiceRecordDialog voiceRecordDialog;
    private CheckBox originalPicCheckBox;
    private Button sendButton;
    EditText messageInput;
    /**
     * Message sends and queries go through the default engine, while the file uploads in sendImage
     * and sendAudio use the limited engine.
     */
    HttpEngine messageSender = NetworkManager.getInstance().getDefaultEngine();
    HttpEngine fileSender = NetworkManager.getInstance().getLimitedEngine();
    File tempFile;
    ProgressDialog mProgressDialog;
    /**
     * Returned to the caller under "hdr" by setResultThreadId; onFinish sets it to false when it
     * discards an empty group thread.
     */
    boolean hasDraft = false;//	草稿
    private SensorManager sensorManager = null;
    private Sensor proximitySensor = null;
    private AudioManager mAudioManager = null;
    /**
     * Every thread id this screen has used, without duplicates and with the most recently used
     * last; returned to the caller under "tid".
     */
    private ArrayList<String> threadIds = new ArrayList<String>();
    /**
     * Set by onFinish to the discarded group thread id, and passed on under "hdre" in the activity
     * result and in sendResultBroadcast.
     */
    String draftSessionId = null;
    boolean isLoading = false;

    /**
     * Parses a server reply to a send and moves the local conversation onto the thread id the
     * server gave the message. The current thread row is loaded, rekeyed to the message's
     * thread_id and given the message. If the reply has no thread part, a row already stored under
     * the new id only gets the message, or the rekeyed row is saved when there is none; with a
     * thread part the rekeyed row is saved. The stored messages, the screen, the title and the
     * result then follow the new id.
     */
    final DirectMessage handleDirectMessage(JSONObject jsonObject) throws WeiboException {
        DirectMessage directMessage = DirectMessage.constructDirectMessages(jsonObject);
        DirectMessageThread lionTemp = DirectMessage.constructDirectMessageLion(jsonObject);
        DirectMessageThread lion = threadDao.findById(threadId);
        lion.id = directMessage.thread_id;
        lion.dm = directMessage;
        // The row under the old id is deleted before any save, so the conversation never ends up
        // stored under both the old and the new id.
        threadDao.deleteByIds(new String[]{threadId});
        DirectMessageThread target;
        if (lionTemp == null) {
            target = threadDao.findById(directMessage.thread_id);
            if (target == null) {
                ArrayList<DirectMessageThread> threads = new ArrayList<DirectMessageThread>(1);
                threads.add(lion);
                threadDao.saveAll(threads);
                target = lion;
            } else {
                target.dm = directMessage;
                threadDao.updateById(target);
            }
        } else {
            ArrayList<DirectMessageThread> threads = new ArrayList<DirectMessageThread>(1);
            threads.add(lion);
            threadDao.saveAll(threads);
            target = lion;
        }
        // Reassigns the stored messages of the old thread id to the target id, so later lookups by
        // threadId still find them.
        directMessageDao.updateThreadId(threadId, target.id);
        // Every message on screen gets target.id written into mServiceID, under the same lock the
        // other methods take on messageGroups.
        synchronized (messageList.messageGroups) {
            TreeMap<Long, ArrayList<ChatSession2>> messageMap = messageList.messageGroups;
            List<ChatSession2> group = null;
            for (Long key : messageMap.keySet()) {
                group = messageMap.get(key);
                int size = group.size();
                for (int i = 0; i < size; i++) {
                    ChatSession2 chatSession = group.get(i);
                    chatSession.mServiceID = target.id;
                }
            }
        }
        // The old id is dropped from threadIds here; setResultThreadId below appends the new one,
        // so the caller only sees the id that is now valid.
        for (int i = 0; i < threadIds.size(); i++) {
            if (threadIds.get(i).equals(threadId)) {
                threadIds.remove(i);
                break;
            }
        }
        threadId = target.id;
        sessionName = target.getShowTitle();
        // Posted through runOnUiThread, so the title changes on the UI thread whichever thread
        // runs this method.
        runOnUiThread(new SessionActivityTitleRunnable(this));
        setResultThreadId(threadId);
        // Once the thread has a server id, loading newer messages is switched on in the list.
        messageList.setLoadNewEnabled(true);
        return target.dm;
    }

    /**
     * Request code 7 comes back to onActivityResult, which builds a location message from the
     * chosen address and coordinates and sends it.
     */
    final void openLocationPicker() {
        Intent intent = new Intent(this.getApplicationContext(), SelectLocationActivity.class);
        intent.putExtra("come_from", "DM");
        startActivityForResult(intent, 7);
    }

    /**
     * Returns the last message of the group with the largest key, which is the newest group, or
     * null when nothing is shown. Example: with groups keyed 100 and 900, it returns the final
     * element of group 900.
     */
    final ChatSession2 getLastMessage() {
        synchronized (messageList.messageGroups) {
            TreeMap<Long, ArrayList<ChatSession2>> messageMap = messageList.messageGroups;
            ChatSession2 lastMessage = null;
            if (messageMap.size() > 0) {
                Long[] createTimes = new Long[messageMap.size()];
                messageMap.keySet().toArray(createTimes);
                Long lastCreate = createTimes[createTimes.length - 1];
                ArrayList<ChatSession2> messageGroup = messageMap.get(lastCreate);
                lastMessage = messageGroup.get(messageGroup.size() - 1);
            }

            return lastMessage;
        }
    }

    void playVoice(ChatSession2 session2, View voiceView,
                           View unreadDotView) {
        DirectMessage directMessage = null;
        // A message that has no server id yet is looked up by its local id mId as a temp id; any
        // other by its server id, in both cases within the current thread.
        if (CommonUtils.isEmptyOrNull(session2.mServiceID)) {
            directMessage = directMessageDao.findByTempId(session2.mId,
                    threadId);
        } else {
            directMessage = directMessageDao.findById(session2.mServiceID,
                    threadId);
        }
        if (directMessage != null) {
            // downloadAudioIfMissing returns true when the file is absent and a download has been
            // started, so playback only begins when the file is already on disk and the first tap
            // on a clip that is not yet downloaded only fetches it.
            if (!downloadAudioIfMissing(session2, false)) {
                // The read flag is cleared in the database and on the item on screen before
                // playback starts, so the unread dot stays off after a reload.
                directMessage.unread = false;
                directMessageDao.updateById(directMessage);
                String vioicePath = getVoicePath(directMessage.attachments
                        .get(0));
                session2.mSign = ChatSession2.SignType.PLAYING;
                session2.mUnread = false;
                audioPlayer.play(vioicePath, voiceView, session2);
                if (voiceView != null) {
                    // The view is tagged with the path of the file it is playing; onContentClick
                    // clears this tag on the view it stops.
                    voiceView.setTag(vioicePath);
                    MessageViewPool.playVoiceAnimation(
                            (ImageView) voiceView, true,
                            session2);
                }
                if (unreadDotView != null) {
                    MessageViewPool.setOtherUnread(
                            (ImageView) unreadDotView, false,
                            session2);
                }
            }
        }
    }


    /**
     * Rows of messages that have no server id yet are matched by temp id; all others by id.
     */
    void saveMessage(DirectMessageDao dao, DirectMessage dm) {
        if (CommonUtils.isEmptyOrNull(dm.id)) {
            dao.updateByTempId(dm);
        } else {
            dao.updateById(dm);
        }
    }

    /**
     * Makes lion the current thread: the groups on screen are cleared under the map's lock, the
     * thread row is saved and its id is published in the result. Callers re-add or reload messages
     * afterwards.
     */
    private void switchThread(DirectMessageLionDao lionDao,
                              DirectMessageThread lion) {
        threadId = lion.id;
        synchronized (messageList.messageGroups) {
            messageList.messageGroups.clear();
        }
        ArrayList<DirectMessageThread> lionList = new ArrayList<DirectMessageThread>();
        lionList.add(lion);
        lionDao.saveAll(lionList);
        setResultThreadId(threadId);
    }


    /**
     * Loads the current thread row, sets its subject and saves it through saveThread, which also
     * republishes the thread id in the result.
     */
    private void updateSubject(DirectMessageLionDao lionDao, String subject) {
        DirectMessageThread lion = lionDao.findById(threadId);
        lion.subject = subject;
        saveThread(lionDao, lion);
    }

    /**
     * Converts the new message, inserts it into the database, adds it at the end of the list and
     * makes it the thread's latest message with process type 3 and no old-message check. Callers
     * submit the network request right after this, so the message is stored and visible before
     * sending starts.
     */
    void storeAndSend(DirectMessageLionDao lionDao, DirectMessageDao dao, ChatSession2 chatSession) {
        DirectMessage dm = toDirectMessage(chatSession);
        // This local list shadows the messageList field, which is reached below through
        // this.messageList.
        ArrayList<ChatSession2> messageList = new ArrayList<ChatSession2>(1);
        messageList.add(chatSession);
        dao.insert(dm);
        this.messageList.addMessages(messageList, true);
        updateThreadDm(lionDao, dm, 3, false);
    }


    /**
     * Turns DirectMessages into ChatSession2 items and merges them into messageGroups, at the end
     * when append2End is set or at the front otherwise. Both loops place the input's last element
     * first, so the items end up on screen in the reverse of the input order. Voice items, those
     * with type bit 2, start a download right away when their file is missing. With shouldReorder
     * every group that was touched is sorted by messageList.sortMessages.
     */
    void addMessages(List<DirectMessage> messages, boolean append2End,
                             boolean shouldReorder) {
        int length = messages.size();
        synchronized (messageList.messageGroups) {
            TreeMap<Long, ArrayList<ChatSession2>> messageGroups = messageList.messageGroups;
            // When nothing is shown, Long.MAX_VALUE puts any non-negative creation time far more
            // than 600000 ms away, so the first message opens a new group.
            Long nearbyCreateTime = Long.MAX_VALUE;
            ArrayList<ChatSession2> groupMessages = null;
            ArrayList<Long> modifiedGroupKeyList = new ArrayList<Long>();
            if (messageGroups.size() > 0) {
                if (append2End) {
                    // Appending continues the newest group, the one with the largest key;
                    // prepending continues the oldest, the one with the smallest key. That group
                    // is recorded as modified in either case.
                    nearbyCreateTime = messageGroups.lastKey();
                } else {
                    nearbyCreateTime = messageGroups.firstKey();
                }
                groupMessages = messageGroups.get(nearbyCreateTime);
                modifiedGroupKeyList.add(nearbyCreateTime);
            }

            // 与上一组时间相差超过10分钟的消息另起一组
            if (append2End) {
                for (int i = length - 1; i >= 0; i--) {
                    DirectMessage directMessage = messages.get(i);
                    long createAt = directMessage.created_at;
                    // The gap is measured to the current group's key, the time of the message that
                    // opened it, not to the message before. Example: with key 1000000, a message
                    // at 1500000 is 500000 away and joins the group; one at 1700000 is 700000 away
                    // and opens group 1700000.
                    if (Math.abs(createAt - nearbyCreateTime) > 600000L) {
                        groupMessages = new ArrayList<ChatSession2>();
                        // The new group is keyed by its first message's own creation time, and
                        // later messages are measured against that key.
                        messageGroups.put(createAt, groupMessages);
                        nearbyCreateTime = createAt;
                        modifiedGroupKeyList.add(nearbyCreateTime);
                    }
                    ChatSession2 c = directMessage.convertToSession(null);
                    groupMessages.add(c);
                    if ((directMessage.type & 2) > 0) {
                        downloadAudioIfMissing(c, false);
                    }
                }
            } else {
                for (int i = 0; i < length; i++) {
                    DirectMessage directMessage = messages.get(i);
                    long createAt = directMessage.created_at;
                    if (Math.abs(createAt - nearbyCreateTime) > 600000L) {
                        groupMessages = new ArrayList<ChatSession2>();
                        messageGroups.put(createAt, groupMessages);
                        nearbyCreateTime = createAt;
                        modifiedGroupKeyList.add(nearbyCreateTime);
                    }
                    ChatSession2 c = directMessage.convertToSession(null);
                    // Inserting at index 0 puts each later element of the input ahead of the ones
                    // added before it.
                    groupMessages.add(0, c);
                    if ((directMessage.type & 2) > 0) {
                        downloadAudioIfMissing(c, false);
                    }
                }
            }

            // Only the groups listed in modifiedGroupKeyList are sorted; all other groups keep
            // their order.
            if (shouldReorder) {
                ArrayList<ChatSession2> groupToSort = null;
                for (Long key : modifiedGroupKeyList) {
                    groupToSort = messageGroups.get(key);
                    messageList.sortMessages(groupToSort);
                }
            }
        }
    }

    /**
     * Makes directMessage the latest message of the current thread row and saves the row,
     * returning true when the row was changed.
     */
    final boolean updateThreadDm(DirectMessageLionDao lionDao,
                                 DirectMessage directMessage, int dp, boolean checkOldMessage) {
        boolean updated = false;
        DirectMessageThread t = lionDao.findById(threadId);
        // With checkOldMessage false the latest message is always replaced. Otherwise it is
        // replaced only when the thread has none or the stored one is this same message, compared
        // by temp_local_id when the stored message has no server id and by id when it has one.
        if (!checkOldMessage || t.dm == null || (CommonUtils.isEmptyOrNull(t.dm.id) ? t.dm.temp_local_id.equals(directMessage.temp_local_id) : t.dm.id.equals(directMessage.id))) {
            t.dm = directMessage;
            // dp is written onto the object the caller passed in, which is the same object that
            // now sits in the thread row.
            t.dm.sendDataProcessType = dp;
            saveThread(lionDao, t);
            updated = true;
        }

        return updated;
    }

    /**
     * Removes from messages, in place, each entry whose id equals the mServiceID of a message on
     * screen, so the caller can merge what is left without showing anything twice. The list passed
     * in must be modifiable.
     */
    final void removeExistingMessages(List<DirectMessage> messages) {
        ArrayList<ChatSession2> flatList = null;
        if (messages != null && messages.size() > 0) {
            synchronized (messageList.messageGroups) {
                TreeMap<Long, ArrayList<ChatSession2>> messageGroups = messageList.messageGroups;

                Long[] createTimes = new Long[messageGroups.size()];
                messageGroups.keySet().toArray(createTimes);

                // The groups are flattened in key order, so every incoming id is checked against
                // every message on screen.
                flatList = new ArrayList<ChatSession2>();
                for (int i = 0; i < createTimes.length; i++) {
                    ArrayList<ChatSession2> list = messageGroups.get(createTimes[i]);
                    flatList.addAll(list);
                }
                // Walking from the end lets messages.remove(i) run without shifting the indexes
                // that are still to be visited.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    String serviceId = messages.get(i).id;
                    for (int j = flatList.size() - 1; j >= 0; j--) {
                        ChatSession2 s = flatList.get(j);
                        if (serviceId.equals(s.mServiceID)) {
                            messages.remove(i);
                            // The matched screen item is removed from the flat list too, so it
                            // cancels one incoming message only; a second incoming copy with the
                            // same id stays in messages.
                            flatList.remove(j);
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Counts null the same as an empty list.
     */
    final boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }


    /**
     * A null or empty list counts as needing an upload; otherwise it returns true as soon as one
     * attachment has no file id.
     */
    private boolean hasEmptyFileId(List<FileAttachment> attachments) {
        if (attachments == null || attachments.size() == 0) return true;
        for (int i = 0; i < attachments.size(); i++) {
            FileAttachment attachment = attachments.get(i);
            if (CommonUtils.isEmptyOrNull(attachment.getFileId())) {
                return true;
            }
        }

        return false;
    }


    /**
     * The same rule as hasEmptyFileId, applied to the fileId of each picture.
     */
    private boolean hasEmptyPhotoFileId(List<ru.truba.touchgallery.model.PictureInfo> photos) {
        if (photos == null || photos.size() == 0) return true;
        for (int i = 0; i < photos.size(); i++) {
            ru.truba.touchgallery.model.PictureInfo photo = photos.get(i);
            if (CommonUtils.isEmptyOrNull(photo.fileId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the user ids with commas and trims the trailing comma. Example: users with ids u1 and
     * u2 give "u1,u2", a value that isGroupId counts as a group id.
     */
    public static String joinIds(List<UserInfo> users) {
        StringBuffer buffer = new StringBuffer();
        for (UserInfo u : users) {
            buffer.append(u.id).append(",");
        }
        buffer.delete(buffer.length() - 1, buffer.length());

        return buffer.toString();
    }

    /**
     * Copies the session into a DirectMessage and sets the current sessionName as its
     * recipient_screen_name.
     */
    final DirectMessage toDirectMessage(ChatSession2 chatSession) {
        DirectMessage dm = DirectMessage.fromCommonSession(chatSession);
        dm.recipient_screen_name = sessionName;
        return dm;
    }


    /**
     * Submits a message whose files, if any, already have server ids. Its state becomes 1, and the
     * file ids of its photos (bit 0x10), or else of its file attachments (bit 2, 4 or 8), are
     * joined with commas; for example photos with ids f1 and f2 give "f1,f2", while a message with
     * none of these bits sends null. Group threads go through createMultiThread with groupId, all
     * others through sendMessage with threadId.
     */
    void sendMessage(ChatSession2 message, boolean isOriginal) {
        message.mMsgState = 1;
        String attachments = null;
        // The photo bit is tested first, so a message that carries both photos and file
        // attachments sends only the photo ids.
        if ((message.mAttachmentType & 0x10) > 0) {
            if (!isListEmpty(message.mPhotos)) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < message.mPhotos.size(); i++) {
                    ru.truba.touchgallery.model.PictureInfo picInfo = message.mPhotos.get(i);
                    buffer.append(picInfo.fileId).append(",");
                }
                buffer.delete(buffer.length() - 1, buffer.length());
                attachments = buffer.toString();
            }
        } else if ((message.mAttachmentType & 2) > 0
                || (message.mAttachmentType & 4) > 0
                || (message.mAttachmentType & 8) > 0) {
            if (!isListEmpty(message.mAttachments)) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < message.mAttachments.size(); i++) {
                    FileAttachment attachment = message.mAttachments.get(i);
                    buffer.append(attachment.getFileId()).append(",");
                }
                buffer.delete(buffer.length() - 1, buffer.length());
                attachments = buffer.toString();
            }
        }
        FormPostRequest req = null;
        if (isGroupId(threadId)) {
            req = DirectMessageApi.createMultiThread(groupId,
                    message.mText, attachments, isOriginal, message.mLat, message.mLon, message.mFeatureName);
        } else {
            req = DirectMessageApi.sendMessage(threadId, message.mText, attachments, isOriginal, message.mLat, message.mLon, message.mFeatureName);
        }
        // The callback is given the message so it can act on it when the reply arrives; the
        // returned request id keys the pendingSends entry.
        int id = messageSender.submit(req, getApplicationContext(), new SessionMessageSendCallback(this, message));
        // Redraws the list so the message shows its new state 1.
        messageList.adapter.notifyDataSetChanged();
        pendingSends.put(id, message);
    }

    final void onSendMessage(ChatSession2 message) {
    }

    /**
     * Every thread save also republishes the thread id as the activity result.
     */
    private void saveThread(DirectMessageLionDao lionDao, DirectMessageThread lion) {
        lionDao.updateById(lion);
        setResultThreadId(lion.id);
    }


    /**
     * Example: a file id "abc" gives voiceDir + "abc.amr"; without a file id the attachment's file
     * name is used as it is.
     */
    public static String getVoicePath(FileAttachment fileAttachment) {
        return CommonUtils.isEmptyOrNull(fileAttachment.getFileId()) ? getAudioFilePath(fileAttachment.getFileName()) : getAudioFilePath(fileAttachment.getFileId() + ".amr");
    }

    /**
     * Removes the item that is this very object, not one that only looks equal, searching from the
     * newest group back. A group left empty is removed from the map, so no key stays without
     * messages. Returns whether anything was removed.
     */
    boolean removeMessage(ChatSession2 msg) {
        synchronized (messageList.messageGroups) {
            TreeMap<Long, ArrayList<ChatSession2>> messageMap = messageList.messageGroups;
            boolean removed = false;

            Long[] createTimes = new Long[messageMap.size()];
            messageMap.keySet().toArray(createTimes);

            for (int i = createTimes.length - 1; i >= 0; i--) {
                Long k = createTimes[i];
                ArrayList<ChatSession2> messages = messageMap.get(k);
                for (ChatSession2 temp : messages) {
                    if (temp == msg) {//引用直接对比
                        // Removing inside the for-each loop works only because the loop breaks
                        // right after the removal.
                        messages.remove(temp);
                        removed = true;
                        break;
                    }
                }
                if (removed) {
                    if (messages.size() == 0) {
                        messageMap.remove(k);
                    }
                    break;
                }
            }

            return removed;
        }
    }


    /**
     * Sends at once when every photo already has a file id. Otherwise the first photo's
     * original_pic is uploaded as image/jpeg on fileSender, with an ImageUploadCallback that holds
     * the message; if the file does not exist only a toast is shown and nothing is submitted.
     */
    private void sendImage(final ChatSession2 message) {
        if (!hasEmptyPhotoFileId(message.mPhotos)) {
            sendMessage(message, false);
        } else {
            // 第一次上传
            File file = new File(message.mPhotos.get(0).original_pic);
            if (!file.exists()) {
                ToastUtils.showToastWithDuration(this,
                        getString(R.string.fasongtupianbucunzai), 0);
            } else {
                // The state is set to 1 as in sendMessage, and the list is redrawn once the upload
                // has been submitted.
                message.mMsgState = 1;
                oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
                params.contentType = "image/jpeg";
                params.path = message.mPhotos.get(0).original_pic;
                FileUploadRequest req = new FileUploadRequest(params);
                fileSender.submit(req, getApplicationContext(), new ImageUploadCallback(this, message));
                messageList.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * true shows the text box and the send button and hides the voice button; false shows the
     * voice button, hides the text box and send button and closes the keyboard. The toggle
     * button's icon changes to match.
     */
    private void setInputMode(boolean isVoice) {
        if (isVoice) {
            inputMethodButton
                    .setImageResource(R.drawable.selector_dm_btn_voice);
            messageInput.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.INVISIBLE);
            // The send button uses GONE and the text box INVISIBLE, so hiding frees the button's
            // space but keeps the box's place in the layout.
            sendButton.setVisibility(View.VISIBLE);
        } else {
            inputMethodButton
                    .setImageResource(R.drawable.selector_dm_btn_keyboard);
            messageInput.setVisibility(View.INVISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            UiHelper.hideKeyboard(this);
        }
    }


    /**
     * Same flow as sendImage for the first file attachment: getUrl is used as a local path,
     * uploaded with content type "video/mp3" on fileSender, and FileUploadCallback is given the
     * message.
     */
    final void sendAudio(final ChatSession2 message) {
        if (!hasEmptyFileId(message.mAttachments)) {
            sendMessage(message, false);
        } else {
            // 第一次上传
            File file = new File(message.mAttachments.get(0).getUrl());
            if (!file.exists()) {
                ToastUtils
                        .showToastWithDuration(this, getString(R.string.fasongtupianbucunzai), 0);
            } else {
                message.mMsgState = 1;
                oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
                params.contentType = "video/mp3";
                params.path = message.mAttachments.get(0).getUrl();
                FileUploadRequest req = new FileUploadRequest(params);
                fileSender.submit(req, getApplicationContext(), new FileUploadCallback(this, message));
                messageList.adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Resending goes straight to sendMessage with isOriginal false, so nothing is uploaded again
     * here.
     */
    private void resendMessage(final ChatSession2 message) {
        sendMessage(message, false);
    }

    /**
     * Moves tid to the end of threadIds, removing any earlier copy, then sets RESULT_OK with the
     * list, hasDraft and draftSessionId. Example: [a, b] with tid a becomes [b, a]. A null or
     * empty tid leaves the list unchanged and only republishes it.
     */
    final void setResultThreadId(String tid) {
        Intent intent = new Intent();
        if (!CommonUtils.isEmptyOrNull(tid)) {
            for (int i = 0; i < threadIds.size(); i++) {
                if (threadIds.get(i).equals(tid)) {
                    threadIds.remove(i);
                    break;
                }
            }
            threadIds.add(tid);
        }
        // ArrayList is Serializable, so the whole list travels as a single extra.
        intent.putExtra("tid", threadIds);
        //	如果有草稿未发送
        intent.putExtra("hdr", hasDraft);
        intent.putExtra("hdre", draftSessionId);
        setResult(RESULT_OK, intent);
    }

    /**
     * No separator is inserted, so voiceDir has to end with one for the file to land inside that
     * directory.
     */
    public static String getAudioFilePath(String filename) {
        return String.format("%s%s", FileUtil.voiceDir, filename);
    }

    /**
     * Any id that contains a comma counts as a group id; for example "u1,u2" does and "u1" does
     * not.
     */
    public static boolean isGroupId(String id) {
        if (id.contains(",")) {
            return true;
        }
        return false;
    }

    /**
     * Shows both loading indicators and requests the thread lionId from the server; the reply goes
     * to TitleLoadCallback.
     */
    final void loadNewMessages(String lionId) {
        messageList.showLoading(true);
        findViewById(R.id.session_fagact_lv_loadingnew).setVisibility(View.VISIBLE);
        JsonRequest req = DirectMessageApi.getThread(lionId);
        messageSender.submit(req, getApplicationContext(), new TitleLoadCallback(this));
    }

    /**
     * Reads "tid", "tne" and "is_top" from the extras; a group id is also kept in groupId and
     * hides the right title button. It then creates the player, the DAOs and the voice recorder
     * and fetches the sensor and audio services, all of which initListener and the later lifecycle
     * methods use.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            threadId = bundle.getString("tid");
            sessionName = bundle.getString("tne");
            SessionDetailFragment.topSwitchOn = bundle.getBoolean("is_top");
            mTitleBar.setTopTitle(sessionName);
            if (isGroupId(threadId)) {
                groupId = threadId;
                mTitleBar.setRightBtnStatus(View.INVISIBLE);
            }
        }

        pendingSends = new HashMap<Integer, Object>();
        //构造语音播放对象
        audioPlayer = new AudioPlayer();
        directMessageDao = new DirectMessageDao();
        threadDao = new DirectMessageLionDao(getApplicationContext());
        voiceRecordDialog = new VoiceRecordDialog(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Playback starts in normal mode; onSensorChanged then switches between normal and in-call
        // mode.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Closes the screen, but first discards a group thread that has no stored messages: its row is
     * deleted, threadDao.notifyChanged is called, and its id goes into draftSessionId with
     * hasDraft false before the result is republished.
     */
    final void onFinish() {
        if (isGroupId(threadId)) {
            //	没有消息的群组会话为草稿
            int count = directMessageDao.listByThread(threadId).size();
            if (count == 0) {
                //	删除草稿对应的DirectMessageLion
                threadDao.deleteByIds(new String[]{threadId});
                threadDao.notifyChanged();

                draftSessionId = threadId;
                hasDraft = false;
                setResultThreadId(null);
            }
        }

        this.finish();
    }

    /**
     * The controller asks for older messages; loadHistory without loadMoreCount tries the database
     * before the server.
     */
    @Override
    public void onLoadPrevious() {
        loadHistory(false);
    }

    /**
     * The controller asks for newer messages, relative to the oldest message on screen as
     * getEdgeMessage(true) picks it.
     */
    @Override
    public void onLoadNext() {
        loadLatest(false);
    }


    /**
     * The controller asks for the newest messages, relative to a placeholder instead of any
     * message on screen.
     */
    @Override
    public void onLoadLatest() {
        loadLatest(true);
    }


    /**
     * Tapping a message's avatar opens that message user's profile.
     */
    @Override
    public void onPhotoClick(View view, ChatSession2 message) {
        ActivityNavigator.openUserProfile(this, message.mUser);
    }

    /**
     * Returns true when the voice file of the first attachment is missing and a
     * FileDownloadRunnable has been started, and false when the file exists. With postDelay the
     * runnable is posted on additionLayout to run after 1000 ms; otherwise it runs at once on the
     * calling thread.
     */
    public boolean downloadAudioIfMissing(final ChatSession2 msg, boolean postDelay) {
        final FileAttachment attachment = msg.mAttachments.get(0);
        final File voiceFile = new File(getVoicePath(attachment));
        boolean needfile = false;
        if (!voiceFile.exists()) {

            final Runnable voiceDownloader = new FileDownloadRunnable(this, attachment, voiceFile, msg);

            if (postDelay) {
                additionLayout.postDelayed(voiceDownloader, 1000);
            } else {
                voiceDownloader.run();
            }

            needfile = true;
        }


        return needfile;
    }

    @Override
    public void onAdditionClick(View view, final ChatSession2 msg) {
        // Only messages in state 3 get this five-item menu; MessageMenuListener receives the
        // picked index, so the order of the list must match what that listener expects.
        if (msg.mMsgState == 3) {
            BottomListDialog d = new BottomListDialog(this);
            ArrayList<String> actions = new ArrayList<String>();
            actions.add(0, getString(R.string.fuzhiwenben));
            actions.add(1, getString(R.string.zhuanweirenwu));
            actions.add(2, getString(R.string.chongxinfasong));
            actions.add(3, getString(R.string.delete));
            actions.add(4, getString(R.string.cancel));

            d.showWithTitles(actions, new MessageMenuListener(this, msg));
        }

    }

    /**
     * Acts on the first attachment bit that is set, tested in the order 2, 0x20, 4, 0x10, 8. For
     * voice, both images are looked up in the tapped view, and the other-side image is looked up
     * again in the row the adapter finds for the message when the tapped view does not contain it.
     */
    @Override
    public void onContentClick(View view, ChatSession2 message) {
        if ((message.mAttachmentType & 2) > 0) {
            View voiceView = null;
            View pendingDotView = null;
            View root = messageList.adapter.findViewForMessage(messageList.listView, message);
            voiceView = MessageViewPool.findOtherVoiceImage(view, message);
            pendingDotView = MessageViewPool.findMeVoiceImage(view, message);

            if (voiceView == null) {
                voiceView = MessageViewPool.findOtherVoiceImage(root, message);
            }

            // A second tap on the clip that is playing stops it, resets the player and ends the
            // animation; any other tap first stops whatever else is playing, so only one clip
            // plays at a time.
            if (message.mSign == ChatSession2.SignType.PLAYING) {
                pendingDotView.setTag(null);
                audioPlayer.stop();
                audioPlayer.resetState();
                message.mSign = ChatSession2.SignType.NORMAL;
                MessageViewPool.playVoiceAnimation(
                        (ImageView) pendingDotView, false,
                        message);
            } else {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stopAndReset();
                }
                //播放语音
                playVoice(message, pendingDotView, voiceView);
            }
        } else if ((message.mAttachmentType & 0x20) > 0) {
            // The location is passed to the map screen under "address", "mLat" and "mLon".
            Intent intent = new Intent(getApplicationContext(), StatusMapActivity.class);
            intent.putExtra("address", message.mFeatureName);
            intent.putExtra("mLat", message.mLat);
            intent.putExtra("mLon", message.mLon);
            startActivity(intent);
        } else if ((message.mAttachmentType & 4) > 0) {
            // Bit 4 opens the attachment list screen through onRetryClick.
            onRetryClick(view, message);
        } else if ((message.mAttachmentType & 0x10) > 0) {
            //	如果是图片直接进入查看图片界面
            Intent intent = new Intent(getApplicationContext(), MultiImagesFrameActivity.class);

            // The viewer opens on the first photo and receives the whole list.
            intent.putExtra("click_positon", 0);
            intent.putExtra("pictures", message.mPhotos);
            startActivity(intent);
        } else if ((message.mAttachmentType & 8) > 0) {

        }
    }

    /**
     * Picks the send path from the first attachment bit that is set, tested in the order 2, 0x20,
     * 0x10, 8; a message with bit 4 and none of those is not sent, and one with no bits is sent as
     * text with the state of the original-picture checkbox.
     */
    public void sendAttachment(final ChatSession2 message) {
        // 上传录音
        if ((message.mAttachmentType & 2) > 0) {
            sendAudio(message);
            // 发送经纬度
        } else if ((message.mAttachmentType & 0x20) > 0) {
            resendMessage(message);
            // 发送图片
        } else if ((message.mAttachmentType & 0x10) > 0) {
            sendImage(message);
        } else if ((message.mAttachmentType & 8) > 0) {
            onSendMessage(message);
        } else if ((message.mAttachmentType & 4) <= 0) {
            //	发送文本
            sendMessage(message, originalPicCheckBox.isChecked());
        }
    }

    //长按item
    @Override
    public boolean onContentLongClick(View view, final ChatSession2 msg) {
        // Only messages not in state 3 get a menu. Those with bit 2, 8 or 0x20, no text, or text
        // equal to the sharpic string get the two-item list for MessageForwardListener; all others
        // get the three-item list for MessageCopyForwardListener. Returning true consumes the long
        // press.
        boolean isLongClickEvent = false;
        if (msg.mMsgState != 3) {
            if (((msg.mAttachmentType & 2) > 0)
                    || ((msg.mAttachmentType & 8) > 0)
                    || (msg.mAttachmentType & 0x20) > 0 || msg.mText == null
                    || getString(R.string.sharpic).equals(msg.mText)) {
                BottomListDialog d = new BottomListDialog(this);
                ArrayList<String> actions = new ArrayList<String>();
                actions.add(0, getString(R.string.zhuanweirenwu));
                actions.add(1, getString(R.string.cancel));

                d.showWithTitles(actions, new MessageForwardListener(this, msg));
            } else {
                BottomListDialog d = new BottomListDialog(this);
                ArrayList<String> actions = new ArrayList<String>();
                actions.add(0, getString(R.string.fuzhiwenben));
                actions.add(1, getString(R.string.zhuanweirenwu));
                actions.add(2, getString(R.string.cancel));

                d.showWithTitles(actions, new MessageCopyForwardListener(this, msg));
            }
            isLongClickEvent = true;
        }
        return isLongClickEvent;
    }

    @Override
    public void onStatusClick(View view, ChatSession2 chat) {
//		加载查看图片界面
        Intent intent = new Intent(getApplicationContext(), MultiImagesFrameActivity.class);

        // Opens the picture viewer on the first photo of the message.
        intent.putExtra("click_positon", 0);
        intent.putExtra("pictures", chat.mPhotos);
        startActivity(intent);
    }


    /**
     * Broadcasts the result of a send with the message under "hdmsg", adding draftSessionId under
     * "hdre" only when it is set.
     */
    public void sendResultBroadcast(DirectMessage dm) {
        Intent intent = new Intent("com.melvenix.message.sendresult");
        intent.putExtra("hdmsg", dm);
        if (draftSessionId != null) {
            intent.putExtra("hdre", draftSessionId);
        }

        sendBroadcast(intent);
    }

    /**
     * true returns the first message of the group with the smallest key, false the last message of
     * the group with the largest key. With nothing shown, it returns the placeholder for the same
     * flag instead, so callers never get null here.
     */
    public ChatSession2 getEdgeMessage(boolean loadFromNewest) {
        ChatSession2 edge = null;

        synchronized (messageList.messageGroups) {
            TreeMap<Long, ArrayList<ChatSession2>> messageGroups = messageList.messageGroups;
            int c = messageGroups.size();
            if (c > 0) {
                Long[] keys = new Long[c];
                messageGroups.keySet().toArray(keys);
                if (loadFromNewest) {
                    ArrayList<ChatSession2> list = messageGroups.get(keys[0]);
                    edge = list.get(0);
                } else {
                    ArrayList<ChatSession2> list = messageGroups.get(keys[c - 1]);
                    edge = list.get(list.size() - 1);
                }
            } else {
                edge = createPlaceholderMessage(loadFromNewest);
            }
        }


        return edge;
    }

    /**
     * Builds a message that stands in for an empty list: mCreate is Long.MAX_VALUE for true and 0
     * for false, and mServiceID is "0", which loadHistory sends to the server when no message on
     * screen has a server id.
     */
    public ChatSession2 createPlaceholderMessage(boolean loadFromNewest) {
        ChatSession2 placeholder = new ChatSession2();
        placeholder.mCreate = loadFromNewest ? Long.MAX_VALUE : 0;
        placeholder.mServiceID = "0";
        return placeholder;
    }

    /**
     * true scans forward from the group with the smallest key and returns the first message that
     * has a server id; false scans back from the group with the largest key and returns the last
     * message from SenderType.OTHER that has one. Returns null when nothing is shown or nothing
     * matches.
     */
    public ChatSession2 findServiceMessage(boolean loadFromNewest) {
        ChatSession2 result = null;
        synchronized (messageList.messageGroups) {
            TreeMap<Long, ArrayList<ChatSession2>> messageGroups = messageList.messageGroups;
            int c = messageGroups.size();
            if (c > 0) {
                Long[] keys = new Long[c];
                messageGroups.keySet().toArray(keys);
                if (loadFromNewest) {
                    for (int i = 0; i < c; i++) {
                        ArrayList<ChatSession2> list = messageGroups.get(keys[i]);
                        for (int j = 0; j < list.size(); j++) {
                            ChatSession2 s = list.get(j);
                            if (!CommonUtils.isEmptyOrNull(s.mServiceID)) {
                                result = s;
                                break;
                            }
                        }
                        if (result != null) break;
                    }
                } else {
                    for (int i = c - 1; i >= 0; i--) {
                        ArrayList<ChatSession2> list = messageGroups.get(keys[i]);
                        for (int j = list.size() - 1; j >= 0; j--) {
                            ChatSession2 s = list.get(j);
                            if (s.mType == ChatSession2.SenderType.OTHER && !CommonUtils.isEmptyOrNull(s.mServiceID)) {
                                result = s;
                                break;
                            }
                        }
                        if (result != null) break;
                    }
                }
            } else {
                result = null;
            }
        }

        return result;
    }

    public void loadHistory(boolean loadMoreCount) {
        // Group threads and screens with sends still pending in pendingSends never load history.
        if (isGroupId(threadId) || pendingSends.size() > 0) {
            //	群组或等待发消息时不允许加载更多
            return;
        }

        // Without loadMoreCount the database is tried first: up to 20 messages around the mCreate
        // of the last message on screen. If any come back they are merged and shown, and no
        // request is made; only an empty result falls through to the server.
        if (!loadMoreCount) {
            ChatSession2 edge = getEdgeMessage(false);
            int count = 20;
            //从数据库里取出较旧的消息
            List<DirectMessage> messages = directMessageDao.listOlder(edge.mCreate, count, threadId);
            int size = messages.size();
            if (size > 0) {
                addMessages(messages, true, false);
                messageList.adapter.notifyDataSetChanged();
                return;
            }
        } else {
            // With loadMoreCount the database is skipped and both loading indicators are shown
            // before the server request.
            messageList.showLoading(true);
            findViewById(R.id.session_fagact_lv_loadingnew).setVisibility(View.VISIBLE);
        }

        // The server query uses the last message from the other side that has a server id, or the
        // placeholder's "0" when there is none.
        ChatSession2 referenceMsg = findServiceMessage(false);
        if (referenceMsg == null) {
            referenceMsg = createPlaceholderMessage(false);
        }
        int count = 20;
        JsonRequest fetchToReqCb = DirectMessageApi.getMessagesSince(threadId, referenceMsg.mServiceID, count);

        // SessionLoadCallback is told which path started the request through loadMoreCount.
        messageSender.submit(fetchToReqCb, getApplicationContext(), new SessionLoadCallback(this, loadMoreCount));
    }


    /**
     * Hides the loading indicator and runs SessionRefreshTask asynchronously. The reference is a
     * placeholder with mCreate Long.MAX_VALUE when loadFromNewest is set, or else the first
     * message of the oldest group.
     */
    public void loadLatest(boolean loadFromNewest) {
        messageList.hideLoading();
        LoadRequest loadReq = new LoadRequest();
        loadReq.obj = loadFromNewest ? createPlaceholderMessage(true) : getEdgeMessage(true);
        AsyncExecutor.executeAsync(loadReq, new SessionRefreshTask(this, loadReq, loadFromNewest));
    }


    @Override
    public void onRetryClick(View view, ChatSession2 message) {
        // Opens the attachment list for this message, passing its server id, the current thread id
        // and its attachments.
        Intent intent = new Intent(getApplicationContext(), TimelineMoreAttachmentsActivity.class);
        intent.putExtra("timeline_id", message.mServiceID);
        intent.putExtra("comefrom", threadId);
        intent.putParcelableArrayListExtra("attachment", message.mAttachments);
        startActivity(intent);
    }


    @Override
    public void onLinkClick(View view, ChatSession2 message) {

    }


    /**
     * Finds and wires the views, builds the list controller with this activity as both its action
     * and load listener, and creates the attachment panel.
     */
    @Override
    protected void initLayout() {
        findViewById(R.id.session_fagact_attachment)
                .setOnClickListener(this);
        findViewById(R.id.session_fagact_VoiceContent)
                .setOnClickListener(this);
        originalPicCheckBox = (CheckBox) findViewById(R.id.session_fagact_cb_checkBox);

        inputMethodButton = (ImageButton) findViewById(R.id.session_fagact_inputMethod);
        inputMethodButton.setOnClickListener(this);

        additionLayout = (FrameLayout) findViewById(R.id.session_fagact_additionLayout);
        ListView listView = (ListView) findViewById(R.id.session_fagact_lv_messages);
        // Touches on the message list are handled by HideMenuTouchListener.
        listView.setOnTouchListener(new HideMenuTouchListener(this));
        messageList = new SessionMessageController(this, listView, this, this);

        voiceButton = (Button) findViewById(R.id.session_fagact_VoiceContent);
        sendButton = (Button) findViewById(R.id.session_fagact_send);
        messageInput = (EditText) findViewById(R.id.session_fagact_textContent);
        messageInput.setOnTouchListener(new PressStateTouchListener(this));

        // LinkedHashMap keeps insertion order, so iterating it yields the four panel entries in
        // the order they are put here.
        LinkedHashMap<Integer, Integer> actions = new LinkedHashMap<Integer, Integer>();
        actions.put(R.string.pic1, R.drawable.selector_dm_btn_picture);
        actions.put(R.string.takepic, R.drawable.selector_dm_btn_photo);
        actions.put(R.string.weizhi, R.drawable.selector_dm_btn_location);
        actions.put(R.string.biaoqing, R.drawable.selector_dm_btn_face);

        attachmentPanel = new SessionFunctionPanel(this, messageInput, findViewById(R.id.session_fagact_root), actions);
        attachmentPanel.setItemClickListener(new FunctionItemClickListener(this));
    }

    /**
     * Needs initData and initLayout to have run, because it uses the panel, the recorder, the
     * player and the buttons they create.
     */
    @Override
    protected void initListener() {
        attachmentPanel.setDeleteListener(new SessionClickListener(this));
        attachmentPanel.setPersonSelectCallback(new PersonSelectCallback(this));
        attachmentPanel.setVisibilityCallback(new InputBarVisibilityListener(this));
        // Recordings are saved into voiceDir, the same directory getAudioFilePath builds playback
        // paths from.
        voiceRecordDialog.setSaveDir(FileUtil.voiceDir);
        voiceRecordDialog.bindPressButton(voiceButton);
        voiceRecordDialog.setListener(new VoiceRecordCallback(this));
        audioPlayer.setListener(new AudioPlaybackListener(this));
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_invite);
        // The left title button goes through SessionActivityFinishClickListener, and the right one
        // opens the detail screen through OpenDetailClickListener.
        mTitleBar.setTopLeftClickListener(new SessionActivityFinishClickListener(this));
        mTitleBar.setTopRightClickListener(new OpenDetailClickListener(this));
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled in the switch; the request 100 check after it runs
        // for any result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.show();
                    // The progress dialog stays up while ImageSaveTask runs on the worker pool.
                    AsyncExecutor.getInstance().getWorkerPool().execute(new ImageSaveTask(this, null), getApplicationContext());
                    break;
                }
                case 2: {
                    // select picture
                    Serializable extra = data.getSerializableExtra("sl");
                    if (extra != null) {
                        ArrayList<Attachment> newImgs = (ArrayList<Attachment>) extra;
                        if (newImgs.size() > 0) {
                            // Only the first selected attachment is used, and its thumbnail URL
                            // becomes the image message.
                            ChatSession2 session2 = SessionMessageController.createImageMessage(newImgs.get(0).getThumbUrl(), threadId);
                            // The message is stored and shown before sendImage starts the upload.
                            storeAndSend(threadDao, directMessageDao, session2);
                            sendImage(session2);
                            messageList.refreshList(true);
                        }
                    }
                    break;
                }
                case 3: {
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.show();
                    // SessionGalleryImageTask is given the returned Intent and an empty
                    // StringBuffer and runs on the worker pool behind the progress dialog.
                    AsyncExecutor.getInstance().getWorkerPool()
                            .execute(new SessionGalleryImageTask(this, new StringBuffer(), data),
                                    getApplicationContext());
                    break;
                }
                case 4: {
                    // select video
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.show();
                    Attachment thumbImg = new Attachment();
                    thumbImg.setType(Attachment.MediaType2.VIDEO);
                    thumbImg.setOriginalUrl(data.getStringExtra("THE_PATH_OF_VIDEO"));
                    // The video path from "THE_PATH_OF_VIDEO" goes into a VIDEO attachment that
                    // VideoThumbnailTask processes on the worker pool.
                    AsyncExecutor.getInstance().getWorkerPool().execute(new VideoThumbnailTask(this, thumbImg), getApplicationContext());
                    break;
                }
                // 创建地址
                case 7: {
                    boolean isdelete = data.getBooleanExtra("delete", false);
                    String name = data.getStringExtra("address");
                    double mLat = data.getDoubleExtra("mLat", 0);
                    double mLon = data.getDoubleExtra("mLon", 0);
                    // A deleted pick or an empty address returns without sending; the request 100
                    // check at the end does not apply to this code.
                    if (isdelete || CommonUtils.isEmptyOrNull(name)) return;

                    ChatSession2 session2 = SessionMessageController.createLocationMessage(name, mLat, mLon, threadId);
                    storeAndSend(threadDao, directMessageDao, session2);
                    // A location message has no upload step, so it goes straight to sendMessage
                    // through resendMessage.
                    resendMessage(session2);
                    messageList.refreshList(true);
                    break;
                }
                case 100: {
                    boolean isQuit = data.getBooleanExtra("is_quit", false);
                    String selectedThreadId = data.getStringExtra("tid");
                    if (!isQuit) {
                        // threadId must not be null here, because equals is called on it.
                        boolean matchCurrentThread = threadId.equals(selectedThreadId);
                        DirectMessageThread lion = (DirectMessageThread) data.getSerializableExtra("obj");
                        if (matchCurrentThread) {
                            String subject = data.getStringExtra("tne");
                            List<UserInfo> reps = (List<UserInfo>) data.getSerializableExtra("hds");
                            if (lion != null) {
                                // The same thread id only saves the row; a new id switches the
                                // screen to it, which clears the list first.
                                if (lion.id.equals(threadId)) {
                                    saveThread(threadDao, lion);
                                } else {
                                    switchThread(threadDao, lion);
                                }

                                ArrayList<DirectMessage> directMessages = new ArrayList<DirectMessage>(1);
                                // The thread's latest message is then added at the end of the
                                // list.
                                directMessages.add(lion.dm);
                                addMessages(directMessages, true, false);

                                // The list only scrolls to the bottom when it is already there, so
                                // a user reading older messages keeps their place.
                                if (messageList.isAtBottom()) {
                                    messageList.adapter.notifyDataSetChanged();
                                    messageList.refreshList(true);
                                } else {
                                    messageList.adapter.notifyDataSetChanged();
                                }

                                // An empty subject falls back to the thread's own title.
                                subject = CommonUtils.isEmptyOrNull(subject) ? lion.getShowTitle() : subject;
                                this.sessionName = subject;
                            } else {
                                this.sessionName = subject;
                                // Without a thread object only the subject changes, in the title
                                // and in the stored row.
                                updateSubject(threadDao, this.sessionName);
                            }

                            mTitleBar.setTopTitle(this.sessionName);
                        } else {
                            // Another thread was chosen: the title, the current thread and the
                            // list all switch to it, and history is reloaded from the server.
                            this.sessionName = lion.getShowTitle();
                            mTitleBar.setTopTitle(this.sessionName);
                            switchThread(threadDao, lion);
                            messageList.adapter.refresh();
                            // invalidId is removed before loadHistory(true), whose early return
                            // checks that pendingSends is empty; this path returns before the
                            // removal at the end.
                            pendingSends.remove(invalidId);
                            loadHistory(true);
                            return;
                        }

                    } else {
                        // Quitting returns the current id with "is_quit" true and closes the
                        // screen.
                        Intent intent = new Intent();
                        intent.putExtra("tid", threadId);
                        intent.putExtra("is_quit", true);
                        this.setResult(RESULT_OK, intent);
                        this.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Runs for request 100 whatever the result code was.
        if (requestCode == 100) {
            pendingSends.remove(invalidId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the attachment panel when it is open, and only then leaves the screen.
        if (attachmentPanel.isShowing()) {
            attachmentPanel.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.session_fagact_inputMethod: {
                // The visibility of the text box decides the toggle: visible switches to the voice
                // button and closes the panel; hidden switches back to the text box and opens the
                // keyboard on it.
                if (messageInput.getVisibility() == View.VISIBLE) {
                    setInputMode(false);
                    attachmentPanel.hide();
                } else {
                    setInputMode(true);
                    UiHelper.showKeyboard(this, messageInput);
                }
                break;
            }
            case R.id.session_fagact_attachment: {
                // The keyboard is closed and the text box shown before the panel opens; if the
                // panel is already open it switches to its function items.
                UiHelper.hideKeyboard(this);
                setInputMode(true);
                if (attachmentPanel.isShowing()) {
                    attachmentPanel.showFunctions();
                } else {
                    attachmentPanel.show();
                }
                break;
            }
            case R.id.session_fagact_send: {
                // Empty text shows a toast and sends nothing.
                if (CommonUtils.isEmptyOrNull(messageInput.getText().toString())) {
                    ToastUtils.showToastWithDuration(this,
                            getString(R.string.wenjianneirongbunengweikong), 0);
                    break;
                }
                ChatSession2 message = SessionMessageController.createTextMessage(
                        messageInput.getText().toString(), threadId);
                // Stored and shown first, then sent with the checkbox state, which is cleared
                // together with the text box for the next message.
                storeAndSend(threadDao, directMessageDao, message);
                sendMessage(message, originalPicCheckBox.isChecked());
                originalPicCheckBox.setChecked(false);
                messageInput.getText().clear();
                // ShowPanelRunnable runs 200 ms later on the list view.
                messageList.listView.postDelayed(new ShowPanelRunnable(this), 200);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_fagact);
        // initData must come before initLayout and initListener, because they use the objects it
        // creates.
        initData();
        initLayout();
        initListener();
        // The first load asks for the newest messages once the list controller exists.
        messageList.onLoadLatest();
        ToastUtils.cancelToast();
        setSwipeGestureEnabled(false);
    }


    @Override
    protected void onDestroy() {
        messageList.recycle();
        attachmentPanel.recycle();
        audioPlayer.release();
        // The shared pool holds views inflated with this screen, so it goes with the screen.
        MessageViewPool.instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through onFinish, so an empty group thread is discarded before closing;
            // returning true skips the default handling.
            onFinish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused with the screen and resumed in onResume only if it was paused here or
        // elsewhere.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        sensorManager.unregisterListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (audioPlayer.isPaused()) {
            audioPlayer.resume();
        }
        // 3 is SensorManager.SENSOR_DELAY_NORMAL; the listener is added here and removed in
        // onPause, so the sensor only reports while the screen is in the foreground.
        sensorManager.registerListener(this, proximitySensor, 3);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor changes matter only while a clip is playing.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            String timeTip;
            // A reading at or beyond the sensor's maximum range sets normal mode; a closer one
            // sets in-call mode and restarts the clip from 0. A toast reports each switch.
            if (event.values[0] >= proximitySensor.getMaximumRange()) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                timeTip = getString(R.string.yijingqiehuandaoyangshengqimoshi);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                audioPlayer.seek(0);
                timeTip = getString(R.string.yiqiehuandaotingtongmoshi);
            }
            ToastUtils.showToastWithDuration(this, timeTip, 0);
        }
    }
}
