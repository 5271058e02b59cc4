/*
 * Receives the response of a message load for the session screen. On success it hands the JSON
 * array to a DirectMessageLoadTask through AsyncExecutor, and that task reads this object's reload
 * flag. On error the list stops loading and the loading-new indicator is hidden.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

class SessionLoadCallback implements ResponseCallback<JsonRequest> {
    final SessionFragmentActivity activity;
    final boolean reload;

    SessionLoadCallback(SessionFragmentActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void onResult(int i, JsonRequest jsonRequest) {
        // The reply is dropped while any send is pending, and the loading indicators are then left
        // as they are.
        if (activity.pendingSends.size() <= 0) {
            SessionFragmentActivity.LoadRequest holder = activity.new LoadRequest();
            holder.obj = jsonRequest.jsonArray;
            AsyncExecutor.executeAsync(holder, new DirectMessageLoadTask(this));
        }
    }

    @Override
    public void onError(int i, JsonRequest jsonRequest, AbsException e) {
        activity.messageList.stopLoading(false, false);
        activity.findViewById(R.id.session_fagact_lv_loadingnew).setVisibility(View.GONE);
    }
}
