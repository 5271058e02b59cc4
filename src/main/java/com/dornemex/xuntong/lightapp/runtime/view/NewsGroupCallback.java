/*
 * Callback for the request that NewsWebViewActivity.onCreate builds with
 * ApiRequests.markPubMsgRead; onSuccess and onError both return without acting, so the request's
 * outcome has no effect on the activity.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class NewsGroupCallback implements ResponseCallback<FormPostRequest> {
    final NewsWebViewActivity activity;

    NewsGroupCallback(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, FormPostRequest request) {
    }

    @Override
    public void onError(int code, FormPostRequest request, AbsException exp) {
    }
}
