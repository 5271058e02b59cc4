/*
 * Handles the server reply to posting a discussion message with a video. On success with a
 * comment, the local snapshot file is renamed after the server's file id and the snapshot is
 * linked to the server picture URL. The chat session keyed by the draft's creation time then gets
 * the server attachment in place of its first one, and the message is reported sent. On failure,
 * uploaded ids are filled back into the attachments and the draft is marked failed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.Draft;
import com.melvenix.android.model.FileAttachment;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostCommentRequest;
import com.melvenix.android.ui.activity.StatusNewActivity;

import java.io.File;
import java.util.ArrayList;

class VideoUploadCallback implements ResponseCallback<PostCommentRequest> {

    final DiscussTaskFragment fragment;

    VideoUploadCallback(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void onSuccess(int action, PostCommentRequest callbackData) {
        if (callbackData.comment != null) {
            Draft draft = (Draft) callbackData.mTag;
            ArrayList<Attachment> draftAttachments = draft.getVideoAttachments();
            // Only the first picture, attachment and draft video are used, so each of these lists
            // must be non-empty.
            ru.truba.touchgallery.model.PictureInfo pictureInfo = callbackData.comment.pictures.get(0);
            FileAttachment downFileId = callbackData.comment.attachments.get(0);
            Attachment attachment = draftAttachments.get(0);

            // 上传成功后，用服务端的文件 id 重命名缓存的视频快照
            String originalUrl = attachment.getOriginalUrl();
            // Swaps the name between the last "/" and last "." (or the end) for the server id, e.g.
            // "/c/v/ab12.jpg" with id "f9" gives "/c/v/f9.jpg".
            int start = originalUrl.lastIndexOf("/") + 1;
            int end = originalUrl.lastIndexOf(".");
            // With no dot after the last slash, as in "/c/v/clip", end is below start, so end
            // moves to the string's end and the new name has no extension: "/c/v/f9".
            if (end < start) {
                end = originalUrl.length();
            }
            String cachedPicturePath = originalUrl.substring(0, start) + downFileId.getFileId() + originalUrl.substring(end);
            File oldFile = new File(originalUrl);
            File newFile = new File(cachedPicturePath);
            oldFile.renameTo(newFile);

            ImageUtils.displayPictures(attachment.getThumbUrl(), pictureInfo.original_pic, null, null);

            ChatSession2 chatSession = fragment.messageMap.get(String.valueOf(((Draft) callbackData.mTag).getCreateAt()));
            if (chatSession != null) {
                // set replaces the first attachment, so the session's attachment list must already
                // hold at least one entry.
                chatSession.mAttachments.set(0, downFileId);
            }

            fragment.onMessageSent((Draft) callbackData.mTag, callbackData.comment);
        }
    }

    @Override
    public void onFail(int action, PostCommentRequest callbackData, AbsException exception) {
        StatusNewActivity.fillUploadedIds(callbackData, callbackData.mAttachments);
        fragment.markMessageFailed((Draft) callbackData.mTag);
    }
}
