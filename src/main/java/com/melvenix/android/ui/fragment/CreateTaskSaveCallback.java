package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class CreateTaskSaveCallback implements ResponseCallback<FormPostRequest> {
    final CreateTaskFragment fragment;

    CreateTaskSaveCallback(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onSuccess(int requestCode, FormPostRequest returnDataRequest) {
        // The progress dialog is closed first on every path, before parsing can throw.
        if (this.fragment.mProgressDialog != null && this.fragment.mProgressDialog.isShowing()) {
            this.fragment.mProgressDialog.dismiss();
        }
        try {
            TaskInfo taskInfo = new TaskInfo(returnDataRequest.jsonObject);
            UiHelper.hideKeyboard(this.fragment);
            // isCreateMode false means an existing task was edited.
            if (!this.fragment.isCreateMode) {
                ToastUtils.showToastWithDuration(this.fragment.getApplicationContext(), this.fragment.getString(R.string.save_task_success), 0);
                Intent intent = new Intent();
                intent.putExtra("task", taskInfo);
                // -1 is Activity.RESULT_OK.
                this.fragment.setResult(-1, intent);
                if (!(this.fragment.todoId == null || this.fragment.taskCategory == null)) {
                    TodoDao todoDao = new TodoDao(this.fragment.getApplicationContext(), this.fragment.taskCategory);
                    TaskMessage taskMessage = todoDao.findTodoById(this.fragment.todoId);
                    if (taskMessage != null) {
                        taskMessage.setContent(this.fragment.content);
                        todoDao.updateTodo(taskMessage);
                    }
                }
            } else {
                this.fragment.setResult(-1);
                ToastUtils.showToastWithDuration(this.fragment.getApplicationContext(), this.fragment.getString(R.string.create_task_success), 0);
            }
            // Reached in both modes; it is skipped when TaskInfo throws, which leaves the screen
            // open for another attempt.
            this.fragment.finish();
        } catch (WeiboException e) {
            // Both modes show the same text: the exception's message when it is not blank, or else
            // the generic save-failed string.
            if (!this.fragment.isCreateMode) {
                if (!StringUtils2.isBlank(e.getMsg())) {
                    ToastUtils.showToastWithDuration(this.fragment.getApplicationContext(), e.getMsg(), 0);
                } else {
                    ToastUtils.showToastWithDuration(this.fragment.getApplicationContext(), this.fragment.getString(R.string.save_task_faild), 0);
                }
            } else if (!StringUtils2.isBlank(e.getMsg())) {
                ToastUtils.showToastWithDuration(this.fragment.getApplicationContext(), e.getMsg(), 0);
            } else {
                ToastUtils.showToastWithDuration(this.fragment.getApplicationContext(), this.fragment.getString(R.string.save_task_faild), 0);
            }
            UiHelper.hideKeyboard(this.fragment);
        }
    }

    @Override
    public void onFail(int requestCode, FormPostRequest request, AbsException e) {
        if (this.fragment.mProgressDialog != null && this.fragment.mProgressDialog.isShowing()) {
            this.fragment.mProgressDialog.dismiss();
        }
        String msg = e.msg;
        // Any network failure shows the same timeout text, whatever the exception says.
        ToastUtils.showToastWithDuration(this.fragment, this.fragment.getString(R.string.conn_timeout), 1);
    }
}
