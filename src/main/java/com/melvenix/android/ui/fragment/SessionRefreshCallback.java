/*
 * Receives the server page of older messages requested by SessionRefreshTask, stores its JSON
 * array in that task's LoadRequest and parses it with a SessionMessageParseTask. On error the list
 * stops loading with the first flag set.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class SessionRefreshCallback implements ResponseCallback<JsonRequest> {
    final SessionRefreshTask owner;

    SessionRefreshCallback(SessionRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int i, JsonRequest jsonRequest) {
        owner.holder.obj = jsonRequest.jsonArray;
        AsyncExecutor.executeAsync(owner.holder, new SessionMessageParseTask(this));
    }

    @Override
    public void onError(int i, JsonRequest jsonRequest, AbsException e) {
        owner.activity.messageList.stopLoading(true, false);
    }
}
