/*
 * Reports a repost result for the draft in the request tag. onSendSuccess receives the reposted
 * status when one is returned, nothing happens when it is null, and onSendFailed receives the
 * error on any failure.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.RepostRequest;

/** Reports the result of a repost request for its draft */
class StatusRequestCallback implements ResponseCallback<RepostRequest> {
    final StatusNewActivity activity;
    
    StatusRequestCallback(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onSuccess(int status, RepostRequest request) {
        if(request.repostStatus != null) {
            StatusNewActivity.onSendSuccess((Draft) request.mTag, request.repostStatus);
        }
    }
    
    @Override
    public void onFailure(int status, RepostRequest request, AbsException err) {
        StatusNewActivity.onSendFailed((Draft) request.mTag, err);
    }
}
