/*
 * Handles the server reply for an older page of direct-message threads requested by
 * CachedMessagesTask. On success it wraps the JSON in a SyncResult and hands it to
 * DirectMessagesTask on the default executor, which merges it into the local store and the cache.
 * On failure it shows a no-connection toast and ends the refresh spinner.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class CachedMessagesRequestCallback implements ResponseCallback<JsonRequest> {

    final CachedMessagesTask task;

    CachedMessagesRequestCallback(CachedMessagesTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest response) {
        MessageFragment.SyncResult sr = task.fragment.new SyncResult();
        sr.json = response.jsonObject;
        AsyncExecutor.executeDefault(sr, new DirectMessagesTask(this));
    }

    @Override
    public void onFailure(int requestCode, JsonRequest response, AbsException exception) {
        ToastUtils.showToastById(task.fragment.getActivity(), R.string.no_connection, Toast.LENGTH_LONG);
        task.fragment.messageList.refreshLayout.setRefreshComplete();
        // Reports a loaded count of 20 on failure, the same page size the request asked for.
        task.fragment.messageList.setLoadedCount(20);
    }

}
