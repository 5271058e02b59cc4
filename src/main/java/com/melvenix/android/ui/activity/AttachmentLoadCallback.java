/*
 * Receives a comment post result. On success with a returned comment, it reports the draft carried
 * in the request tag as sent; a null comment reports nothing. On failure it first copies uploaded
 * IDs through fillUploadedIds, then reports the draft failed.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostCommentRequest;

/** Comment request callback - binds uploaded IDs on failure */
class AttachmentLoadCallback implements ResponseCallback<PostCommentRequest> {
    final StatusNewActivity activity;
    
    AttachmentLoadCallback(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onSuccess(int status, PostCommentRequest request) {
        if(request.comment != null) {
            StatusNewActivity.onSendSuccess((Draft) request.mTag, request.comment);
        }
    }
    
    @Override
    public void onFailure(int status, PostCommentRequest request, AbsException err) {
        // Runs before onSendFailed, so whatever it records is in place when the failure is
        // reported.
        StatusNewActivity.fillUploadedIds(request, request.mAttachments);
        StatusNewActivity.onSendFailed((Draft) request.mTag, err);
    }
}
