/*
 * Network callback for loading the task shown by a DiscussTaskFragment. Both outcomes first
 * dismiss the progress dialog if it exists and is showing. On success, the JSON object becomes
 * fragment.task, and then the done state, the owner check and the binding run in that order. A
 * parse error shows a toast instead. On failure, a no-connection toast shows and the fragment
 * finishes.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TaskLoadCallback implements ResponseCallback<JsonRequest> {
    final DiscussTaskFragment fragment;

    TaskLoadCallback( final DiscussTaskFragment fragment ) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onSuccess( int flag, JsonRequest request ) {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }

        try {
            // The task is assigned first. The three calls after it run only if the constructor
            // succeeds; a throw leaves task as it was.
            fragment.task = new TaskInfo(request.jsonObject);
            fragment.updateDoneState();
            fragment.checkIsOwner();
            fragment.bindTask();
        } catch (WeiboException e) {
            e.printStackTrace();
            // A blank message, or the literal text null in any case, falls back to the
            // task_delete_tip string. For example, "NULL" shows that tip, while other text is
            // shown as it is.
            if (StringUtils2.isBlank(e.getMsg()) || e.getMsg().equalsIgnoreCase("null")) {
                ToastUtils.showToastById(fragment.getApplicationContext(), R.string.task_delete_tip,
                        Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToastWithDuration(fragment.getApplicationContext(), e.getMsg(), Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public void onFail( int flag, JsonRequest request, AbsException e ) {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        ToastUtils.showToastById(fragment.getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT);
        fragment.finish();
    }
}
