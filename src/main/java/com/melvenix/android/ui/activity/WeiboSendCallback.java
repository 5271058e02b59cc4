/*
 * Reports a status post for the draft in the request tag. Success is reported only when a result
 * is returned. Every failure is reported with its error, and neither path fills upload IDs.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostStatusRequest;

/** Reports the result of a status request for its draft */
class WeiboSendCallback implements ResponseCallback<PostStatusRequest> {
    final StatusNewActivity activity;
    
    WeiboSendCallback(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onSuccess(int status, PostStatusRequest request) {
        if(request.result != null) {
            StatusNewActivity.onSendSuccess((Draft) request.mTag, request.result);
        }
    }
    
    @Override
    public void onFailure(int status, PostStatusRequest request, AbsException err) {
        StatusNewActivity.onSendFailed((Draft) request.mTag, err);
    }
}
