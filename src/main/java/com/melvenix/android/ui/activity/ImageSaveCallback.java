/*
 * Receives a comment post result. On success with a returned comment and a JPEG mime type, it
 * pairs each activity attachment with the returned picture at the same index. It caches that
 * picture's original, middle and thumbnail URLs under the attachment's thumbnail URL, then reports
 * the draft sent. Failure fills uploaded video IDs before reporting the draft failed.
 */
package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostCommentRequest;
import ru.truba.touchgallery.model.PictureInfo;

// Comment request callback - caches the returned picture URLs for JPEG uploads
class ImageSaveCallback implements ResponseCallback<PostCommentRequest> {
    final StatusNewActivity activity;
    /**
     * Compared with "image/jpeg" through equals, so it must be non-null; any other type skips
     * caching.
     */
    final String mimeType;
    
    ImageSaveCallback(StatusNewActivity a, String type) {
        activity = a;
        mimeType = type;
    }
    
    @Override
    public void onSuccess(int status, PostCommentRequest request) {
        if(request.comment != null) {
            if(mimeType.equals("image/jpeg")) {
                // The bound is the activity's attachment count, so the returned pictures list must
                // hold at least that many entries, in the same order.
                for(int i = 0; i < activity.mAttachments.size(); i++) {
                    PictureInfo picture = request.comment.pictures.get(i);
                    ImageUtils.cacheImageUrls(((Attachment) activity.mAttachments.get(i)).getThumbUrl(),
                                          picture.original_pic, picture.bmiddle_pic,
                                          picture.thumbnail_pic);
                }
            }
            StatusNewActivity.onSendSuccess((Draft) request.mTag, request.comment);
        }
    }
    
    @Override
    public void onFailure(int status, PostCommentRequest request, AbsException err) {
        StatusNewActivity.fillUploadedVideoIds(request, request.mAttachments);
        StatusNewActivity.onSendFailed((Draft) request.mTag, err);
    }
}
