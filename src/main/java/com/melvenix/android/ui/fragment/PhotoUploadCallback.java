/*
 * Handles the server reply to posting a discussion message with photo attachments. On success with
 * a comment, a JPEG upload links each local draft photo to its server picture URLs and stores the
 * server pictures on the chat session found by the draft's creation time; other MIME types skip
 * straight to reporting the message as sent. On failure, uploaded ids are filled back into the
 * request's attachments and the draft is marked failed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.Draft;
import com.melvenix.android.model.ImageMessage;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostCommentRequest;
import com.melvenix.android.ui.activity.StatusNewActivity;

import java.util.ArrayList;

class PhotoUploadCallback implements ResponseCallback<PostCommentRequest> {

    final DiscussTaskFragment fragment;
    final String mimeType;

    PhotoUploadCallback(DiscussTaskFragment discussTaskFragment, String mimeType) {
        fragment = discussTaskFragment;
        this.mimeType = mimeType;
    }

    @Override
    public void onSuccess(int action, PostCommentRequest callbackData) {
        // A reply without a comment neither reports the message as sent nor marks it failed.
        if (callbackData.comment != null) {
            if (mimeType.equals("image/jpeg")) {
                ArrayList<ImageMessage> draftPhotos = ((Draft) callbackData.mTag).getPhotoAttachments();
                // Draft photos and server pictures are paired by index, so the reply must list at
                // least as many pictures as the draft has photos, in the same order.
                for (int i = 0; i < draftPhotos.size(); i++) {
                    ru.truba.touchgallery.model.PictureInfo pictureInfo = callbackData.comment.pictures.get(i);
                    ImageMessage photo = draftPhotos.get(i);

                    ImageUtils.displayPictures(photo.getOriginalUrl(), pictureInfo.original_pic,
                            pictureInfo.bmiddle_pic, pictureInfo.thumbnail_pic);
                }
                ChatSession2 chatSession = fragment.messageMap.get(String.valueOf(((Draft) callbackData.mTag).getCreateAt()));
                if (chatSession != null) {
                    chatSession.mPhotos = callbackData.comment.pictures;
                }
            }
            fragment.onMessageSent((Draft) callbackData.mTag, callbackData.comment);
        }
    }

    @Override
    public void onFail(int action, PostCommentRequest callbackData, AbsException exception) {
        StatusNewActivity.fillUploadedVideoIds(callbackData, callbackData.mAttachments);
        fragment.markMessageFailed((Draft) callbackData.mTag);
    }
}
