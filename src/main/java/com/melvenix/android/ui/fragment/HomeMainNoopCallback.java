/*
 * Response callback for form post requests whose success and failure handlers both do nothing, so
 * the outcome of the request has no effect on the home screen.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class HomeMainNoopCallback implements ResponseCallback<FormPostRequest> {

    HomeMainNoopCallback(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    final HomeMainFragmentActivity activity;

    @Override
    public void onSuccess(int arg0, FormPostRequest arg1) {

    }

    @Override
    public void onFail(int arg0, FormPostRequest arg1, AbsException arg2) {

    }
}
