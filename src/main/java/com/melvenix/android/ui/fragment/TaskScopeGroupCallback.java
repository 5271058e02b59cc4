/*
 * Handles the reply to the group list request on the task scope screen. It closes the progress
 * dialog, parses the groups into the fragment's members and redraws the list. A parse failure and
 * a request error both end with the same timeout toast.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Group;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TaskScopeGroupCallback implements ResponseCallback<JsonRequest> {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeGroupCallback(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        // The progress dialog may be null or already closed, so both are checked before dismiss.
        if (taskScopeFragment.mProgressDialog != null && taskScopeFragment.mProgressDialog.isShowing()) {
            taskScopeFragment.mProgressDialog.dismiss();
        }
        try {
            // If constructGroups throws, the assignment does not happen and members keeps its
            // earlier value.
            taskScopeFragment.members = Group.constructGroups(request.jsonArray);
            taskScopeFragment.notifyDataSetChanged();
        } catch (WeiboException e) {
            ToastUtils.showToastWithDuration(taskScopeFragment, taskScopeFragment.getString(R.string.conn_timeout), 0);
        }
    }

    @Override
    public void onError(int statusCode, JsonRequest request, AbsException e) {
        if (taskScopeFragment.mProgressDialog != null && taskScopeFragment.mProgressDialog.isShowing()) {
            taskScopeFragment.mProgressDialog.dismiss();
        }
        // The same timeout message is shown whatever the status code.
        ToastUtils.showToastWithDuration(taskScopeFragment, taskScopeFragment.getString(R.string.conn_timeout), 0);
    }
}
