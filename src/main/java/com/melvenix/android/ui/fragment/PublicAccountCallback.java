/*
 * Receives the reply to the request that ConversationItemClickListener sends when a public account
 * is opened. Both outcomes are ignored, and the detail screen had already been opened before the
 * request went out.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class PublicAccountCallback implements ResponseCallback<FormPostRequest> {
    final ConversationItemClickListener listener;

    PublicAccountCallback(ConversationItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, FormPostRequest request) {
        // success, do nothing
    }

    @Override
    public void onFailure(int status, FormPostRequest request, AbsException e) {
        // failed, do nothing
    }
}
