/*
 * Callback for the openPubMsg request that GroupLoadThread sends when no group is cached for the
 * id. onSuccess and onFail both have empty bodies, so the response changes no state here.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class GroupChatLoadCallback implements ResponseCallback<FormPostRequest> {
    final GroupLoadThread loadThread;

    GroupChatLoadCallback(GroupLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void onSuccess(int requestId, FormPostRequest request) {
    }

    @Override
    public void onFail(int requestId, FormPostRequest request, AbsException exception) {
    }
}
