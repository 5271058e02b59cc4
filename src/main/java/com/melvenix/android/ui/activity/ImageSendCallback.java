/*
 * Reports a comment post for the draft in the request tag. Success is reported only when the
 * response carries a comment. Every failure is reported with its error, and neither path fills
 * upload IDs.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostCommentRequest;

/** Reports the result of a comment request for its draft */
class ImageSendCallback implements ResponseCallback<PostCommentRequest> {
    final StatusNewActivity activity;
    
    ImageSendCallback(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onSuccess(int status, PostCommentRequest request) {
        if(request.comment != null) {
            StatusNewActivity.onSendSuccess((Draft) request.mTag, request.comment);
        }
    }
    
    @Override
    public void onFailure(int status, PostCommentRequest request, AbsException err) {
        StatusNewActivity.onSendFailed((Draft) request.mTag, err);
    }
}
