/*
 * Receives the thread details for the session screen. On success it wraps the JSON object in a new
 * LoadRequest and hands it to TitleLoadTask through AsyncExecutor. On error it shows the
 * no-connection toast, stops the list loading and hides the loading-new indicator, the same steps
 * as TitleLoadTask's failure path.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TitleLoadCallback implements ResponseCallback<JsonRequest> {
    final SessionFragmentActivity activity;

    TitleLoadCallback(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int i, JsonRequest jsonRequest) {
        SessionFragmentActivity.LoadRequest holder = activity.new LoadRequest();
        holder.obj = jsonRequest.jsonObject;
        AsyncExecutor.executeAsync(holder, new TitleLoadTask(this));
    }

    @Override
    public void onError(int i, JsonRequest jsonRequest, AbsException e) {
        ToastUtils.showToastRes(activity, R.string.no_connection);
        activity.messageList.stopLoading(false, false);
        activity.findViewById(R.id.session_fagact_lv_loadingnew).setVisibility(View.GONE);
    }
}
