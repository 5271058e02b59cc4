/*
 * Response callback for setup-screen form posts whose outcome is ignored. Success and failure both
 * do nothing, so no dialog is dismissed and no message is shown.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class EmptyApiCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInSetupActivity activity;

    EmptyApiCallback(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onSuccess(int method, FormPostRequest request) {
    }

    @Override
    public void onFailure(int method, FormPostRequest request, AbsException error) {
    }
}
