/*
 * Handles an inbox load response. Success hands the JSON to a MessageListLoadTask run through
 * AsyncTaskUtils, and failure shows a toast and ends whichever loading indicator loadType stands
 * for.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

/**
 * @remark 加载数据完成回调
 */
class InboxLoadCallback implements ResponseCallback<JsonRequest> {
    final InboxFragment fragment;
    /**
     * 0 is handled as a pull-to-refresh load, whose failure completes the refresh layout. Any
     * other value, such as the 1 that InboxScrollListener passes for the next page, ends with
     * showIdle.
     */
    final int loadType;

    InboxLoadCallback(InboxFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest request) {
        JSONObject retJsonObj = request.jsonObject;
        MessageListLoadTask task = new MessageListLoadTask(this, retJsonObj);
        AsyncTaskUtils.executeTask(task);
    }

    @Override
    public void onFail(int requestCode, JsonRequest request, AbsException error) {
        ToastUtils.showToastById(fragment.getActivity(), R.string.refresh_list_failed, Toast.LENGTH_SHORT);
        if (0 == loadType) {
            fragment.refreshLayout.setRefreshComplete();
        } else {
            fragment.showIdle();
        }
    }
}
