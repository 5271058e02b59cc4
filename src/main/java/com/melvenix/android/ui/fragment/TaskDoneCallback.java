package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TaskDoneCallback implements ResponseCallback<FormPostRequest> {

    final DiscussTaskFragment fragment;

    TaskDoneCallback(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void onSuccess(int action, FormPostRequest callbackData) {
        fragment.taskDao.deleteTodoById(fragment.todoId);
        fragment.isDone = true;
        fragment.doneIcon.setImageResource(R.drawable.task_done_stastus);
        // isDone is set first so this reads the new state; with isDone true the icon is disabled.
        fragment.doneIcon.setEnabled(!fragment.isDone);
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        for (TaskInfo.TaskExecutor executor : fragment.task.executors) {
            // Stops at the first entry whose user id equals the logged-in user's id; if none
            // matches, no executor changes.
            if (AppSession.getUser().id.equals(executor.user.id)) {
                executor.isFinish = true;
                break;
            }
        }
    }

    @Override
    public void onFail(int action, FormPostRequest callbackData, AbsException exception) {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        ToastUtils.showToast(fragment, fragment.getString(R.string.conn_timeout));
    }
}
