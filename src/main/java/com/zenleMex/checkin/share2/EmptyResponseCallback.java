/*
 * Receives the result of the share-status update sent by WifiSignManager.uploadSignInfo. Both
 * success and error are ignored, so that request never changes signing state or reaches the
 * listener.
 */
package com.zenleMex.checkin.share2;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class EmptyResponseCallback implements ResponseCallback<FormPostRequest> {

    final WifiSignManager manager;

    EmptyResponseCallback(WifiSignManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int method, FormPostRequest request) {

    }

    @Override
    public void onError(int method, FormPostRequest request, AbsException error) {

    }
}
