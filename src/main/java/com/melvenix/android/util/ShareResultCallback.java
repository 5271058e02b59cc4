/*
 * Reports the result of posting shared text as a status. Success shows the success toast and logs
 * the "msg_sharetoweibo" analytics event; failure only shows the send-failed toast. Neither path
 * inspects the HTTP code or the request.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.request.PostStatusRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

final class ShareResultCallback implements
        ResponseCallback<PostStatusRequest> {

    final Context context;

    ShareResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int httpCode, PostStatusRequest request) {
        ToastUtils.showToastRes(this.context, R.string.errcode_success);
        AnalyticsHelper.logEvent(this.context, "msg_sharetoweibo");
    }

    @Override
    public void onFailure(int httpCode, PostStatusRequest request,
                          AbsException e) {
        ToastUtils.showToastRes(this.context, R.string.send_faild);
    }
}
