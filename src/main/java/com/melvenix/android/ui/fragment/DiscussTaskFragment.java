/*
 * Shows the discussion thread for one task: the task's text, creator, time and reply count sit in
 * a header above a grouped message list, and the user can post text, photos or video replies and
 * mark the task done or reopen it. onCreate builds the views and reads the intent, which starts
 * the task fetch; once a task is bound, onLoadLatest shows local drafts and then pages of comments
 * from the server. Each outgoing message is first added to messageMap and saved as a draft, then
 * sent as a chain of upload requests ending in a comment post, and the callbacks swap the draft
 * for the server comment or mark it failed. messageMap is the single source that
 * refreshMessageList regroups into the controller's time-keyed groups.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.base2.MessageKind;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dao.StatusDraftDao;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.Comment;
import com.melvenix.android.model.Draft;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.HttpEngine;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.FileUploadRequest;
import com.melvenix.android.request.PostCommentRequest;
import com.melvenix.android.request2.TaskRequests;
import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.ui.activity.TimelineMoreAttachmentsActivity;
import com.melvenix.android.ui.adapter.SessionMessageAdapter;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.ui.view.SessionFunctionPanel;
import com.melvenix.android.ui.view.SessionMessageController;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * Acts as the controller's adapter listener for per-message taps and as its load listener for
 * latest, previous and next pages, and handles its own button clicks.
 */
public class DiscussTaskFragment extends SwipeBackActivity implements View.OnClickListener,
        SessionMessageAdapter.MessageActionListener, SessionMessageController.LoadListener {

    private HighLightTextView workContentView;
    private TextView workCreatorView;
    private TextView workTimeView;
    private TextView commentCountView;
    private EditText contentEdit;

    ImageView doneIcon;

    public SessionMessageController messagePanel;
    SessionFunctionPanel attachmentMenu;
    public File photoFile;
    ProgressDialog mProgressDialog;
    TodoDao taskDao;

    /**
     * Holds every message shown, keyed by server id when there is one and by local id otherwise,
     * so a refreshed server page replaces the entries it already holds instead of duplicating
     * them.
     */
    public HashMap<String, ChatSession2> messageMap;
    TaskInfo task;
    /**
     * Stays empty unless the intent carries a task id, either as an extra or in a deep-link URI;
     * with an empty id no task is ever fetched.
     */
    private String taskId = "";
    String todoId = "";
    boolean isDone = false; // 任务是否完成
    boolean isOwner = false; // 是任务所有者

    private int commentCount = 0;
    private FormPostRequest taskRequest;
    MessageKind category;
    /**
     * Plain sends and comment loads go through this default engine, while finish and reopen
     * requests use the limited engine.
     */
    private HttpEngine networkClient = NetworkManager.getInstance().getDefaultEngine();

    boolean loading = false;

    /**
     * The message whose image was last handed to downloadImage by a long press; it is recorded
     * after the download starts, so a callback that completes at once would still see the earlier
     * value.
     */
    ChatSession2 pendingSession;

    /**
     * Text decoded from the last QR image found in a saved picture; the QR menu opens it.
     */
    String answer;

    /**
     * Fills the header from the current task and restarts the thread; it does nothing until a task
     * has arrived, so listeners and title bar are only wired once data exists.
     */
    final void bindTask() {
        if (task == null) {
            return;
        }
        // The attach, send and done buttons get their click listener here, so before the first
        // bindTask they do not respond through onClick.
        initListener();
        SpannableString spanableInfo = EmojiHelper.convertToEmojiSpannable(this, task.content, "\\[\\S*?\\]");
        workContentView.setText(spanableInfo, null, null);
        workCreatorView.setText(task.createUser.screenName);
        doneIcon.setImageResource(isDone ? R.drawable.task_done_stastus : R.drawable.file_img_tick_normal);
        doneIcon.setEnabled(!isDone);
        workTimeView.setText(CommonUtils.formatDateResource(task.createDate));
        // A fresh map drops any messages from an earlier task before onLoadLatest reloads drafts
        // and comments, and the reply count shown right after is the size of this new map.
        messageMap = new HashMap<String, ChatSession2>();
        messagePanel.onLoadLatest();
        updateReplyCount();
        initTitleBar();
    }

    /**
     * Counts local drafts as well as server comments, because it reads the size of messageMap
     * rather than a server total.
     */
    final void updateReplyCount() {
        String replayNumber = String.format(getResources().getString(R.string.replay_number), messageMap.size());
        commentCountView.setText(replayNumber);
    }

    /**
     * Shows a blocking dialog and fetches the task by id using showTaskRequest; TaskLoadCallback
     * receives the result, which is how the task first reaches this screen.
     */
    private void acceptTask() {
        mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
        mProgressDialog.setMessage(getString(R.string.accepting_task));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        JsonRequest acceptTaskRequest = TaskRequests.showTaskRequest(taskId);
        networkClient.submit(acceptTaskRequest, DiscussTaskFragment.this, new TaskLoadCallback(this));
    }

    /**
     * Comments are always requested twenty per page, and this first page is the one reloaded on
     * refresh and when polling.
     */
    private PageParams firstPageRequest() {
        return new PageParams(1, 20);
    }

    /**
     * Finish and reopen share taskRequest and mProgressDialog, so starting one while the other is
     * pending replaces the stored request and dialog.
     */
    private void finishTask() {
        mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
        mProgressDialog.setMessage(getString(R.string.processing_please_waite));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        taskRequest = TaskRequests.finishTaskRequest(taskId);
        NetworkManager.getInstance().getLimitedEngine().submit(taskRequest, DiscussTaskFragment.this, new TaskDoneCallback(this));
    }

    /**
     * Undoes a finished task with an empty second argument to cancelTaskFinish; TaskUndoneCallback
     * handles the reply.
     */
    private void reopenTask() {
        mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
        mProgressDialog.setMessage(getString(R.string.processing_please_waite));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        taskRequest = TaskRequests.cancelTaskFinish(taskId, "");
        NetworkManager.getInstance().getLimitedEngine().submit(taskRequest, DiscussTaskFragment.this, new TaskUndoneCallback(this));
    }

    /**
     * The current user counts as owner when they created the task or lead it; a null task, or a
     * task with neither field set, leaves isOwner false.
     */
    final void checkIsOwner() {
        String user = AppSession.getUser().getId();
        if (task != null) {
            if (task.createUser != null && task.createUser.id.equals(user)) {
                isOwner = true;
            } else if (task.leader != null && task.leader.id.equals(user)) {
                isOwner = true;
            } else {
                isOwner = false;
            }
        } else {
            isOwner = false;
        }
    }

    /**
     * Takes the done flag from the first executor that has a user and ignores the rest, so with
     * several executors only that one decides isDone; with none, isDone keeps its earlier value.
     */
    final void updateDoneState() {
        for (TaskInfo.TaskExecutor executor : task.executors) {
            if (executor == null || executor.user == null) {
                continue;
            }
            isDone = executor.isFinish;
            break;
        }
    }

    /**
     * Shows a new outgoing message at once: it is keyed by its local id, stored as a draft so it
     * survives a restart, and given the database row id the insert returned.
     */
    final void addMessage(Draft draft, ChatSession2 session) {
        messageMap.put(session.mId, session);
        ArrayList<ChatSession2> tempList = new ArrayList<ChatSession2>(1);
        tempList.add(session);
        // The draft id is cast from the long row id to int.
        draft.setId((int) new StatusDraftDao().insertDraft(draft));
        refreshMessageList(null, tempList, true);
        updateReplyCount();
    }

    /**
     * Builds one linked request chain: each attachment without a server id becomes a file upload
     * appended after the previous one, attachments that already have a server id go straight into
     * the id list, and the comment post comes last.
     */
    void sendAttachments(Draft mTag, String mimeType) {
        FileUploadRequest head = null;
        // An empty caption is replaced by a fixed share text, the picture text for JPEG and the
        // file text for any other type.
        if (CommonUtils.isEmptyOrNull(mTag.getContent())) {
            if (mimeType.equals("image/jpeg")) {
                mTag.setContent(StatusNewActivity.sharePicture);
            } else {
                mTag.setContent(StatusNewActivity.shareFiles);
            }
        }

        ArrayList<Attachment> attachments = null;
        final ArrayList<String> fileIds = new ArrayList<String>();

        // Only "image/jpeg" selects the photo attachments; any other type sends the draft's video
        // attachments.
        if (mimeType.equals("image/jpeg")) {
            attachments = new ArrayList<Attachment>(mTag.getPhotoAttachments());
        } else {
            attachments = mTag.getVideoAttachments();
        }

        // With three photos where the second already has a server id, the chain becomes upload1
        // then upload3, and the second id is posted directly.
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (CommonUtils.isEmptyOrNull(attachment.getServiceID())) {
                oauth.signpost.c.RequestParameters.FilePart uploadParam = new oauth.signpost.c.RequestParameters.FilePart();
                uploadParam.contentType = mimeType;
                uploadParam.path = attachment.getOriginalUrl();
                FileUploadRequest req = new FileUploadRequest(uploadParam);
                // Appending to the previous tail and then moving the tail keeps uploads in
                // attachment order, so the chain runs first to last.
                if (head != null) {
                    head.append(req);
                }
                head = req;
            } else {
                fileIds.add(attachment.getServiceID());
            }
        }
        // The post carries the draft so the callback can match the reply to the pending message.
        PostCommentRequest postRequest = new PostCommentRequest();
        postRequest.mTag = mTag;
        postRequest.mText = mTag.getContent();
        postRequest.forward = false;
        postRequest.mStatusID = mTag.getStatusId();
        postRequest.fileIdList.addAll(fileIds);
        postRequest.joinFileIds();
        // When nothing needed uploading, head stays null and the post stands alone as its own
        // root.
        if (head != null) {
            head.append(postRequest);
        }

        // Submitting getRoot starts the chain from its first request rather than from the post at
        // its end.
        networkClient.submit(postRequest.getRoot(), getApplicationContext(), new PhotoUploadCallback(this, mimeType));
    }

    /**
     * Starts loading the image for saving and remembers which message it came from for the save
     * callback.
     */
    private void prepareImage(String path, ChatSession2 session) {
        downloadImage(path);
        pendingSession = session;
    }

    /**
     * Merges new comments and sessions into messageMap, then rebuilds messagePanel.messageGroups
     * from the whole map, so calling it with two nulls just regroups what is already held.
     */
    final void refreshMessageList(List<Comment> commentList, ArrayList<ChatSession2> messageList, boolean isSend) {

        ArrayList<ChatSession2> tmpMsgs;

        // Locking the controller's group map keeps it from being read while it is half rebuilt.
        synchronized (messagePanel.messageGroups) {
            TreeMap<Long, ArrayList<ChatSession2>> messageGroups = messagePanel.messageGroups;

            LinkedList<ArrayList<ChatSession2>> cache = new LinkedList<ArrayList<ChatSession2>>();
            tmpMsgs = null;
            Long[] keyObj = new Long[messageGroups.size()];

            messageGroups.keySet().toArray(keyObj);

            // Each old group list is emptied and kept in a cache, so the rebuild below reuses
            // those lists instead of allocating new ones.
            for (int i = 0; i < keyObj.length; i++) {
                tmpMsgs = messageGroups.remove(keyObj[i]);
                tmpMsgs.clear();
                cache.add(tmpMsgs);
            }
            messageGroups.clear();

            // Server comments are converted with a null argument and keyed by service id, so a
            // page that is loaded again overwrites its earlier copies.
            if (commentList != null && commentList.size() > 0) {
                for (int index = 0; index < commentList.size(); index++) {
                    Comment c = commentList.get(index);
                    ChatSession2 tmpSession = c.convertToSession(null);
                    messageMap.put(CommonUtils.isEmptyOrNull(tmpSession.mServiceID) ? tmpSession.mId : tmpSession.mServiceID, tmpSession);
                }
            }

            if (messageList != null && messageList.size() > 0) {
                for (int index = 0; index < messageList.size(); index++) {
                    ChatSession2 tmpSession = messageList.get(index);
                    messageMap.put(CommonUtils.isEmptyOrNull(tmpSession.mServiceID) ? tmpSession.mId : tmpSession.mServiceID, tmpSession);
                }
            }

            // Every held message is sorted, not just the new ones, so the groups always cover the
            // whole thread.
            ArrayList<ChatSession2> sortedMsgs = new ArrayList<ChatSession2>(messageMap.values());

            Collections.sort(sortedMsgs, new CreateTimeComparator(this));

            // Starting at Long.MAX_VALUE puts the first message handled into a new group.
            Long preTime = Long.MAX_VALUE;

            // start a new group whenever two messages are more than ten minutes apart
            for (int i = sortedMsgs.size() - 1; i >= 0; i--) {
                // The gap is measured from the message that opened the current group, not from the
                // previous message; with messages at 30, 21 and 12 minutes read in that order, 21
                // joins the group keyed 30 but 12, eighteen minutes away, opens a new group.
                ChatSession2 tmpSession = sortedMsgs.get(i);
                long curTime = tmpSession.mCreate;
                if (Math.abs(curTime - preTime) > 10 * 60 * 1000) {
                    tmpMsgs = cache.poll();
                    if (tmpMsgs == null) {
                        tmpMsgs = new ArrayList<ChatSession2>();
                    }
                    messageGroups.put(curTime, tmpMsgs);
                    preTime = curTime;
                }
                // Inserting at index 0 while walking backwards leaves each group in the
                // comparator's order.
                tmpMsgs.add(0, tmpSession);
            }
        }
    }

    /**
     * Copies the downloaded image into the camera folder of external storage, when storage is
     * mounted, and then scans the copied file for a QR code.
     */
    void saveImageToGallery(String pathName, File bitmapFile) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast(this, "检测到sd卡不存在或只读，无法保存图片");
            return;
        }
        // The picture keeps the given name inside DCIM/Camera on external storage.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator
                + "Camera" + File.separator, pathName);
        // The gallery is only told about the file when the copy reports success.
        if (FileUtil.copyFileTo(bitmapFile.getAbsolutePath(), file.getAbsolutePath(), true)) {
            ImageUtils.addToGallery(DiscussTaskFragment.this, file);
        }
        // The QR scan runs even when the copy fails; QrScanResultHandler gets its result, and the
        // text decoded lands in answer.
        com.google.zxing.g.QrCodeJobFactory.create(this, 4, file.getAbsolutePath())
                .setListener(new QrScanResultHandler(this));
    }

    /**
     * Scans the image at resPath in a second mode, with QrScanFailureListener getting the result.
     */
    final void showQrCode(String resPath) {
        com.google.zxing.g.QrCodeJobFactory.create(this, 2, resPath).setListener(new QrScanFailureListener(this));
    }

    /**
     * A text reply has nothing to upload, so the post is its own root.
     */
    final void sendTextMessage(Draft mTag) {
        PostCommentRequest postRequest = new PostCommentRequest();
        postRequest.mTag = mTag;
        postRequest.mText = mTag.getContent();
        postRequest.forward = false;
        postRequest.mStatusID = mTag.getStatusId();
        networkClient.submit(postRequest.getRoot(), getApplicationContext(), new TaskResponseCallback(this));
    }

    /**
     * Like sendAttachments, but each video may need two uploads, a JPEG thumbnail and the MP4
     * itself, chained before the comment post.
     */
    final void sendVideoMessage(Draft mTag) {
        if (CommonUtils.isEmptyOrNull(mTag.getContent())) {
            mTag.setContent(StatusNewActivity.shareVideo);
        }
        ArrayList<String> fileIds = new ArrayList<String>();
        FileUploadRequest headReq = null;
        FileUploadRequest videoReq = null;
        FileUploadRequest thumbReq = null;

        // getVideoAttachments is called on each pass, so the loop follows the draft's current
        // list.
        for (int i = 0; i < mTag.getVideoAttachments().size(); i++) {
            Attachment attachment = mTag.getVideoAttachments().get(i);
            // A thumbnail is uploaded only when the attachment has no id; otherwise that id is
            // sent as an existing file.
            if (CommonUtils.isEmptyOrNull(attachment.getID())) {
                oauth.signpost.c.RequestParameters.FilePart thumbParam = new oauth.signpost.c.RequestParameters.FilePart();
                thumbParam.contentType = "image/jpeg";
                thumbParam.path = attachment.getThumbUrl();
                thumbReq = new FileUploadRequest(thumbParam);
            } else {
                fileIds.add(attachment.getID());
            }
            // The video itself is uploaded only when it has no service id; otherwise that id is
            // sent as an existing file.
            if (CommonUtils.isEmptyOrNull(attachment.getServiceID())) {
                oauth.signpost.c.RequestParameters.FilePart videoParam = new oauth.signpost.c.RequestParameters.FilePart();
                videoParam.contentType = "video/mp4";
                videoParam.path = attachment.getOriginalUrl();
                videoReq = new FileUploadRequest(videoParam);
            } else {
                fileIds.add(attachment.getServiceID());
            }
            // Links the thumbnail before the video, or uses the video alone when no thumbnail
            // upload exists.
            if (thumbReq == null) {
                thumbReq = videoReq;
            } else {
                thumbReq.append(videoReq);
            }

            // Hooks this attachment's part onto the tail from the previous attachment, so
            // attachments run in order.
            if (headReq != null) {
                headReq.append(thumbReq);
            }
            // The new tail is the video upload when there is one, so the next attachment or the
            // post follows it.
            headReq = videoReq != null ? videoReq : thumbReq;

        }
        PostCommentRequest postRequest = new PostCommentRequest();
        postRequest.mTag = mTag;
        postRequest.mAttachments = mTag.getVideoAttachments();
        postRequest.mText = mTag.getContent();
        postRequest.forward = false;
        postRequest.mStatusID = mTag.getStatusId();
        postRequest.fileIdList.addAll(fileIds);
        postRequest.joinFileIds();
        // With no uploads at all, the post is submitted on its own.
        if (headReq != null) {
            headReq.append(postRequest);
        }
        networkClient.submit(postRequest.getRoot(), getApplicationContext(), new VideoUploadCallback(this));
    }

    /**
     * Loads the bitmap through the image loader; ImageSaveCallback receives it along with the
     * original URL.
     */
    private void downloadImage(String url) {
        ImageLoaderUtils.loadBitmapWithCallback(getApplicationContext(), url, new ImageSaveCallback(this, url));
    }

    class Holder {

        Object obj;
        boolean selected;
    }

    /**
     * Builds the input box, the message list with its task header, and the attachment panel;
     * readIntentData writes to the header views, so this must run first.
     */
    private void initView() {
        // edit text
        contentEdit = (EditText) findViewById(R.id.discuss_task_textContent);
        contentEdit.setOnTouchListener(new DiscussTouchListener(this));
        // messages
        ListView messageListView = (ListView) findViewById(R.id.discuss_task_lv_messages);

        // The header is inflated without a parent and handed to the controller, which places it
        // above the messages.
        View messageHeader = LayoutInflater.from(this).inflate(R.layout.discuss_task_header, null);
        messageListView.setOnTouchListener(new TouchHideListener(this));

        workContentView = (HighLightTextView) messageHeader.findViewById(R.id.discuss_task_header_workContent);
        workCreatorView = (TextView) messageHeader.findViewById(R.id.discuss_task_header_workCreater);
        workTimeView = (TextView) messageHeader.findViewById(R.id.discuss_task_header_workTime);
        commentCountView = (TextView) messageHeader.findViewById(R.id.discuss_task_header_workComments);
        doneIcon = (ImageView) messageHeader.findViewById(R.id.iv_is_done);

        ArrayList<View> headerList = new ArrayList<View>(1);
        headerList.add(messageHeader);
        // This activity is passed twice, once as action listener and once as load listener, so
        // taps and page loads come back here.
        messagePanel = new SessionMessageController(this, messageListView, headerList, this, this);

        // attachment panel
        LinkedHashMap<Integer, Integer> itemIconMap = new LinkedHashMap<Integer, Integer>();
        // A LinkedHashMap keeps the panel items in insertion order: image, camera, then emoji.
        itemIconMap.put(R.string.multexpression_item_image, R.drawable.selector_dm_btn_picture);
        itemIconMap.put(R.string.multexpression_item_camera, R.drawable.selector_dm_btn_photo);
        itemIconMap.put(R.string.multexpression_item_face, R.drawable.selector_dm_btn_face);
        // The panel writes into contentEdit and attaches to the screen root.
        attachmentMenu = new SessionFunctionPanel(this, contentEdit, findViewById(R.id.discuss_task_root), itemIconMap);
        attachmentMenu.setEmotionEnabled(true);
        attachmentMenu.setItemClickListener(new AttachmentMenuClickListener(this));
        attachmentMenu.setVisibilityCallback(new SlideViewChangeListener(this));
    }

    /**
     * Pages use the same size of twenty as the first page, which nextPageNumber relies on.
     */
    private PageParams pageRequest(int pageNumber) {
        return new PageParams(pageNumber, 20);
    }

    /**
     * Reads the task id, counts and category from the launching intent and shows them before the
     * task itself loads.
     */
    private void readIntentData() {
        taskId = getIntent().getStringExtra("task_id");
        if (taskId == null) {
            Uri uri = getIntent().getData();
            if (uri != null && "todo".equals(uri.getHost())) {
                taskId = uri.getQueryParameter("id");
            }
        }
        todoId = getIntent().getStringExtra("todo_id");
        commentCount = getIntent().getIntExtra("comment_count", 0);
        // A missing category falls back to UNDO, so the task is shown as not done unless DONE is
        // passed explicitly.
        category = (MessageKind) getIntent().getSerializableExtra("category");
        if (category == null) {
            category = MessageKind.MessageAction.UNDO;
        }
        isDone = MessageKind.MessageAction.DONE.equals(category);
        taskDao = new TodoDao(DiscussTaskFragment.this, category);
        // Until the task loads, the header shows the count passed in the intent, since messageMap
        // does not exist yet.
        String replayNumber = String.format(getResources().getString(R.string.replay_number), commentCount);
        commentCountView.setText(replayNumber);
        doneIcon.setImageResource(isDone ? R.drawable.task_done_stastus : R.drawable.file_img_tick_normal);
        doneIcon.setEnabled(!isDone);

        // Only a non-empty id starts the fetch; otherwise task stays null and bindTask never fills
        // the screen.
        if (StringUtils2.isNotEmpty(taskId)) {
            acceptTask();
        }
    }

    /**
     * Works out which page to fetch next from how many messages already carry a server id, so
     * unsent drafts do not shift the paging; 45 server messages give 45 / 20 + 1 = page 3, and
     * none give page 1.
     */
    public int nextPageNumber() {
        int msgCount = 0;
        for (ChatSession2 s : messageMap.values()) {
            if (!CommonUtils.isEmptyOrNull(s.mServiceID)) {
                msgCount++;
            }
        }
        return msgCount / 20 + 1;
    }

    /**
     * Reloads the first page without asking to scroll to the end.
     */
    @Override
    public void onLoadNext() {
        refreshFirstPage(false);
    }

    @Override
    public void onLoadPrevious() {
        loadReplies(false);
    }

    @Override
    public void onLoadLatest() {
        loadReplies(true);
    }

    @Override
    public void onPhotoClick(View v, ChatSession2 session) {
        ActivityNavigator.openUserProfile(this, session.mUser);
    }

    /**
     * Called once the server accepts a reply: the draft is deleted and the pending message is
     * moved under the new comment id.
     */
    protected void onMessageSent(Draft draft, Comment newComment) {
        // remove the old draft
        StatusDraftDao sDao = new StatusDraftDao();
        sDao.deleteByStatusId(task.statusId, draft);
        // Pending messages are looked up by their creation time as text, so the session only
        // carries over when its local id equals that string; otherwise a fresh session is built
        // from the comment.
        ChatSession2 session = messageMap.remove(String.valueOf(draft.getCreateAt()));
        if (session != null) {
            session.mId = newComment.id;
            session.mMsgState = 2;
        } else {
            session = newComment.convertToSession(null);
        }
        // The server's creation time replaces the local one, which can move the message into
        // another ten-minute group.
        session.mCreate = newComment.getCreatedAt();
        messageMap.put(newComment.id, session);
        // Passing nulls just regroups the map after the key change.
        refreshMessageList(null, null, true);
        messagePanel.adapter.notifyDataSetChanged();
    }

    /**
     * Offers resend or cancel only for messages in state 3, the same state markMessageFailed sets.
     */
    @Override
    public void onAdditionClick(View v, ChatSession2 session) {
        if (session.mMsgState == 3) {
            BottomListDialog chooseImageDialog = new BottomListDialog(DiscussTaskFragment.this);
            ArrayList<String> listNames = new ArrayList<String>();

            listNames.add(0, getString(R.string.resend));
            listNames.add(1, getString(R.string.cancel));
            chooseImageDialog.showWithTitles(listNames, new AttachmentActionCallback(this, session));
        }
    }

    @Override
    public void onContentClick(View v, ChatSession2 session) {
    }

    /**
     * A long press on a state-3 message offers deletion; otherwise, for messages with neither
     * attachment bit 2 nor bit 8 and with text, it offers copy when there are no photos, or starts
     * saving the first photo.
     */
    @Override
    public boolean onContentLongClick(View v, ChatSession2 session) {
        if (session.mMsgState == 3) {
            BottomListDialog chooseImageDialog = new BottomListDialog(DiscussTaskFragment.this);
            ArrayList<String> listNames = new ArrayList<String>();

            listNames.add(0, getString(R.string.delete));
            listNames.add(1, getString(R.string.cancel));
            chooseImageDialog.showWithTitles(listNames, new MessageDeleteCallback(this, session));
            return true;
        }

        // Both bits must be clear; any message with bit 2 or bit 8 set falls through and returns
        // false.
        if ((session.mAttachmentType & 2) == 0
                && (session.mAttachmentType & 8) == 0) {
            if (session.mText != null) {
                BottomListDialog chooseImageDialog = new BottomListDialog(DiscussTaskFragment.this);
                ArrayList<String> listNames = new ArrayList<String>();
                // The copy menu is shown only when the message has no photo list.
                if (session.mPhotos == null) {
                    listNames.add(0, getString(R.string.copy_doc_content));
                    listNames.add(1, getString(R.string.cancel));
                    chooseImageDialog.showWithTitles(listNames, new MessageCopyCallback(this, session));
                }

                // For photo messages the first photo's middle-size picture is downloaded, and the
                // press is consumed either way.
                if (session.mPhotos != null && session.mPhotos.get(0) != null) {
                    prepareImage(session.mPhotos.get(0).bmiddle_pic, session);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Opens the image viewer at position 0 with all of the message's photos.
     */
    @Override
    public void onStatusClick(View v, ChatSession2 session) {
        Intent intent = new Intent(getApplicationContext(), MultiImagesFrameActivity.class);
        intent.putExtra("click_positon", 0);
        intent.putExtra("pictures", session.mPhotos);
        startActivity(intent);
    }

    /**
     * Finds the pending message by its creation time, as onMessageSent does, and sets state 3 so
     * resend and delete become available.
     */
    protected void markMessageFailed(Draft draft) {
        ChatSession2 session = messageMap.get(String.valueOf(draft.getCreateAt()));
        session.mMsgState = 3;
        messagePanel.adapter.notifyDataSetChanged();
    }

    /** refresh first page */
    public void refreshFirstPage(final boolean scrollToEnd) {
        // Always fetches page one; CommentLoadCallback gets the scroll flag to decide whether to
        // jump to the end.
        JsonRequest req = TimelineApi.getComments(task.statusId, firstPageRequest());
        networkClient.submit(req, getApplicationContext(), new CommentLoadCallback(this, scrollToEnd));
    }

    /**
     * With loadFirst true, saved drafts are shown first, then page one is fetched and polling
     * starts; with false, the next page is computed from what is held and fetched.
     */
    public void loadReplies(final boolean loadFirst) {
        messagePanel.hideLoading();

        // Drafts stored for this status are turned back into sessions so unsent messages reappear
        // right away.
        if (loadFirst) {
            StatusDraftDao sDao = new StatusDraftDao();
            List<Draft> drafts = sDao.queryByStatusId(task.statusId);

            if (drafts.size() > 0) {
                ArrayList<ChatSession2> lastComments = new ArrayList<ChatSession2>(drafts.size());
                for (int i = 0; i < drafts.size(); i++) {
                    Draft d = drafts.get(i);
                    lastComments.add(d.convertToSession(null));
                }
                refreshMessageList(null, lastComments, false);
                updateReplyCount();
            }
            // The page-one fetch goes out even when no drafts exist.
            refreshFirstPage(true);
            messagePanel.startPolling();
        } else {
            // Without a task there is nothing to page, so the controller's loading state is
            // stopped at once.
            if (task == null) {
                messagePanel.stopLoading(true, false);
                return;
            }
            // The page number comes from nextPageNumber, so each call moves one page further as
            // server messages build up.
            JsonRequest cmtRequest = TimelineApi.getComments(task.statusId, pageRequest(nextPageNumber()));
            networkClient.submit(cmtRequest, getApplicationContext(), new CommentPageLoadCallback(this, loadFirst));
        }
    }

    /**
     * Opens the list of the message's attachments, passing its service id and the task's status
     * id.
     */
    @Override
    public void onRetryClick(View v, ChatSession2 session) {
        Intent intent = new Intent(getApplicationContext(), TimelineMoreAttachmentsActivity.class);
        intent.putExtra("timeline_id", session.mServiceID);
        intent.putExtra("comefrom", task.statusId);
        intent.putParcelableArrayListExtra("attachment", session.mAttachments);
        startActivity(intent);
    }

    /**
     * Opens only the first attachment of the message.
     */
    @Override
    public void onLinkClick(View v, ChatSession2 session) {
        ActivityNavigator.openAttachment(this, session.mAttachments.get(0), task.statusId, null);
    }

    /**
     * One click handler covers the attach, send and done buttons; the panel's delete key gets its
     * own listener.
     */
    @Override
    protected void initListener() {
        attachmentMenu.setDeleteListener(new HelpClickListener(this));
        findViewById(R.id.discuss_task_attachment).setOnClickListener(this);
        findViewById(R.id.discuss_task_send).setOnClickListener(this);
        findViewById(R.id.iv_is_done).setOnClickListener(this);
    }

    /**
     * Sets the title and the right-hand button, whose click is handled by TaskEditClickListener.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.task_discuss));
        mTitleBar.setRightBtnText(getString(R.string.content));
        mTitleBar.setTopRightClickListener(new TaskEditClickListener(this));
    }

    /**
     * Any result other than RESULT_OK is ignored; each handled request code turns the returned
     * data into a message or, for 110, a new task.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ImageMessage imgMsg;
            switch (requestCode) {
                case 2:
                    // Only the first returned photo becomes a message, and it is added locally
                    // before its upload starts.
                    ArrayList<Attachment> photoList = (ArrayList<Attachment>) data.getSerializableExtra("sl");
                    if (photoList != null) {
                        if (photoList.size() > 0) {
                            ChatSession2 session = SessionMessageController.createImageMessage(photoList.get(0).getOriginalUrl(), task.statusId);
                            Draft draft = Draft.sessionConvertToDraft(session);
                            addMessage(draft, session);
                            sendAttachments(draft, "image/jpeg");
                            messagePanel.refreshList(true);
                        }
                    }
                    break;
                case 4:
                    mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
                    mProgressDialog.show();
                    String videoPath = data.getStringExtra("THE_PATH_OF_VIDEO");
                    Attachment att = new Attachment(videoPath);
                    att.setSize(new File(videoPath).length());
                    att.setType(Attachment.MediaType2.VIDEO);

                    // The thumbnail for the video attachment is built on a worker thread while a
                    // progress dialog shows.
                    AsyncExecutor.getInstance().getWorkerPool().execute(new VideoThumbnailCallback(this, att), getApplicationContext());

                    break;
                case 1:
                    mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
                    mProgressDialog.show();
                    // Uses photoFile, which must already hold the camera output when this result
                    // arrives.
                    imgMsg = new ImageMessage(photoFile.getAbsolutePath());
                    AsyncExecutor.getInstance().getWorkerPool().execute(new CameraPhotoTask(this, imgMsg), getApplicationContext());
                    break;
                case 3:
                    mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
                    mProgressDialog.show();
                    String uriStr = data.getData().toString();
                    AsyncExecutor.getInstance().getWorkerPool()
                            .execute(new GalleryImageTask(this, new StringBuffer(), uriStr), getApplicationContext());
                    break;
                // A returned task replaces the current one and rebinds the whole screen, resetting
                // messageMap.
                case 110:
                    task = (TaskInfo) data.getSerializableExtra("task");
                    bindTask();
                    break;
            }
        }
    }

    /**
     * Back first closes an open attachment panel, and only leaves the screen when the panel is
     * already hidden.
     */
    @Override
    public void onBackPressed() {
        if (attachmentMenu.isShowing()) {
            attachmentMenu.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes the three buttons wired in initListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discuss_task_attachment:
                UiHelper.hideKeyboard(DiscussTaskFragment.this);
                if (attachmentMenu.isShowing()) {
                    attachmentMenu.showFunctions();
                } else {
                    attachmentMenu.show();
                }
                break;
            case R.id.discuss_task_send:
                // A blank input shows a toast and sends nothing.
                if (CommonUtils.isEmptyOrNull(contentEdit.getText().toString())) {
                    ToastUtils.showToastWithDuration(DiscussTaskFragment.this, getString(R.string.doc_content_is_empty), 0);
                    return;
                }

                // The message is built, shown and saved as a draft before sending, so it stays
                // visible if the send fails.
                ChatSession2 session = SessionMessageController.createTextMessage(contentEdit.getText().toString(), task.statusId);
                Draft draft = Draft.sessionConvertToDraft(session);
                addMessage(draft, session);
                sendTextMessage(draft);
                contentEdit.getText().clear();
                // Posting to the list view runs DelayedShowRunnable after the list has handled its
                // pending layout.
                messagePanel.listView.post(new DelayedShowRunnable(this));
                break;
            // The same icon toggles: a done task is reopened, any other is finished.
            case R.id.iv_is_done: {
                if (isDone) {
                    reopenTask();
                } else {
                    finishTask();
                }
                break;
            }
        }
    }

    /**
     * Layout must be set before initView looks up its views, and initView must come before
     * readIntentData writes to them.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.discuss_task);
        initView();
        readIntentData();
    }

    /**
     * The controller and panel are recycled before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        messagePanel.recycle();
        attachmentMenu.recycle();
        super.onDestroy();
    }
}
