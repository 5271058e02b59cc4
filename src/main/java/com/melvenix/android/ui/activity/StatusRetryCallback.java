/*
 * Reports a status post for the draft held in the request tag. Success is passed on only with a
 * non-null result. On failure, fillUploadedVideoIds copies the uploaded video IDs into the
 * request's attachments first, and onSendFailed runs after it.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostStatusRequest;

/** Status request callback - binds video service IDs on failure */
class StatusRetryCallback implements ResponseCallback<PostStatusRequest> {
    final StatusNewActivity activity;
    
    StatusRetryCallback(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onSuccess(int status, PostStatusRequest request) {
        if(request.result != null) {
            StatusNewActivity.onSendSuccess((Draft) request.mTag, request.result);
        }
    }
    
    @Override
    public void onFailure(int status, PostStatusRequest request, AbsException err) {
        StatusNewActivity.fillUploadedVideoIds(request, request.mAttachments);
        StatusNewActivity.onSendFailed((Draft) request.mTag, err);
    }
}
