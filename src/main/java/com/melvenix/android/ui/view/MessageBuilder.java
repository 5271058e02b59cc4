package com.melvenix.android.ui.view;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.FileAttachment;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds the local copy of a message the user sends in a conversation, before the server knows it:
 * sent by the current user, state 3 (sending), keyed by its creation time.
 */
public class MessageBuilder {

    private static ChatSession2 createOutgoing(String threadId) {
        ChatSession2 session = new ChatSession2();
        long now = System.currentTimeMillis();
        session.mMsgState = 3;
        session.mId = String.valueOf(now);
        session.mCreate = now;
        session.mUnread = false;
        session.mThreadID = threadId;
        session.mType = ChatSession2.SenderType.ME;
        session.mUser = AppSession.getUser();
        session.mText = "";
        session.mAttachmentType = 1;
        return session;
    }

    /**
     * A recorded video: the local mp4 and its thumbnail picture.
     */
    public static ChatSession2 createVideoMessage(String videoPath, String thumbPath, String threadId) {
        ChatSession2 session = createOutgoing(threadId);
        File video = new File(videoPath);
        FileAttachment attachment = new FileAttachment();
        attachment.setFileName(video.getName());
        attachment.setUrl(videoPath);
        attachment.setLocalPath(videoPath);
        attachment.setThumbUrl(thumbPath);
        attachment.setFileSize(video.length());
        session.mAttachments = new ArrayList<FileAttachment>(1);
        session.mAttachments.add(attachment);
        session.mAttachmentType |= 8;
        return session;
    }

    /**
     * A recorded voice file; fileId is the id the recorder gave the file, recordTime its length in
     * seconds. An ".amr" file is a voice message, anything else a plain file.
     */
    public static ChatSession2 createFileMessage(String fileId, String fileName, String filePath, long recordTime, String threadId) {
        ChatSession2 session = createOutgoing(threadId);
        FileAttachment attachment = new FileAttachment();
        attachment.setFileId(fileId);
        attachment.setFileName(fileName);
        attachment.setUrl(filePath);
        attachment.setLocalPath(filePath);
        attachment.setFileTime(recordTime);
        attachment.setFileSize(new File(filePath).length());
        session.mAttachments = new ArrayList<FileAttachment>(1);
        session.mAttachments.add(attachment);
        session.mAttachmentType |= fileName != null && fileName.endsWith(".amr") ? 2 : 4;
        return session;
    }
}
