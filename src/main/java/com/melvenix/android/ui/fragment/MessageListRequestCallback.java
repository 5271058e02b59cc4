/*
 * Receives the server response for the top of the direct-message list. A successful reply is
 * wrapped in a SyncResult and handed to MessageListTask on the default executor, which merges it
 * into storage and the cache. A failure shows a no-connection toast and stops the refresh spinner
 * without touching stored data.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class MessageListRequestCallback implements ResponseCallback<JsonRequest> {

    final MessageFragment fragment;

    MessageListRequestCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest response) {
        // SyncResult is an inner class, so it is created through the fragment instance.
        MessageFragment.SyncResult sr = fragment.new SyncResult();
        sr.json = response.jsonObject;
        AsyncExecutor.executeDefault(sr, new MessageListTask(this));
    }

    @Override
    public void onFailure(int requestCode, JsonRequest response, AbsException exception) {
        ToastUtils.showToastById(fragment.getActivity(), R.string.no_connection, Toast.LENGTH_LONG);
        fragment.messageList.refreshLayout.setRefreshComplete();
    }

}
