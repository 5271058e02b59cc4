/*
 * Handles the reply to loading a merged chat record. Each path resets the SwipeRefreshLayout's
 * refreshing state. On the path that parses, the activity's parseRecords fills recordList from the
 * JSON. When the reply's success flag is true, a MessageListAdapter is built from recordList and
 * pull-to-refresh is turned off. When the flag is false, a failure toast is shown.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.MessageListAdapter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;

class MergeRecordLoadCallback implements ResponseCallback<FormPostRequest> {
    final MergeMsgChatRecordActivity activity;

    MergeRecordLoadCallback(MergeMsgChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, FormPostRequest request) {
        // When UiHelper.isActivityAlive returns true, only the refresh indicator is reset; parsing
        // and list setup happen on the other branch.
        if (UiHelper.isActivityAlive(this.activity)) {
            this.activity.refreshLayout.setRefreshing(false);
            this.activity.refreshLayout.setRefreshComplete();
        } else {
            boolean success = false;
            if (request.jsonObject != null) {
                // The success flag is read before parsing, so a parse exception is printed and the
                // flag still decides the outcome.
                success = request.jsonObject.optBoolean("success");
                try {
                    this.activity.parseRecords(request.jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.activity.refreshLayout.setRefreshing(false);
            this.activity.refreshLayout.setRefreshComplete();
            if (success) {
                // A successful but empty record list keeps the current adapter.
                if (this.activity.recordList != null && this.activity.recordList.size() > 0) {
                    this.activity.chatAdapter = new MessageListAdapter(this.activity, this.activity.recordList);
                    this.activity.listView.setAdapter(this.activity.chatAdapter);
                }
                // After any successful load, pull-to-refresh is switched off, even if no records
                // came back.
                this.activity.refreshLayout.setEnabled(false);
            } else {
                ToastUtils.showToast(this.activity, "获取聊天记录失败");
            }
        }
    }

    @Override
    public void onFailure(int type, FormPostRequest request, AbsException error) {
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.refreshLayout.setRefreshComplete();
        // A request error shows the same toast as a false success flag.
        ToastUtils.showToast(this.activity, "获取聊天记录失败");
    }
}
