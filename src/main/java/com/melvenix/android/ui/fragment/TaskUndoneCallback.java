package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TaskUndoneCallback implements ResponseCallback<FormPostRequest> {

    final DiscussTaskFragment fragment;

    TaskUndoneCallback(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void onSuccess(int action, FormPostRequest callbackData) {
        fragment.taskDao.deleteTodoById(fragment.todoId);
        fragment.isDone = false;
        fragment.doneIcon.setImageResource(R.drawable.file_img_tick_normal);
        // With isDone now false, this enables the icon, so it accepts taps again.
        fragment.doneIcon.setEnabled(!fragment.isDone);
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        for (TaskInfo.TaskExecutor executor : fragment.task.executors) {
            // Only the first executor matching the logged-in user's id is changed.
            if (AppSession.getUser().id.equals(executor.user.id)) {
                executor.isFinish = false;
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
