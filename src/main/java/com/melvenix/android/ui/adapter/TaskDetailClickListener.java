package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TaskDetailClickListener implements View.OnClickListener {

    final WorkListAdapter fragment;
    final TaskMessage item;

    TaskDetailClickListener(WorkListAdapter fragment, TaskMessage item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only items whose source type is "task" have details. A null item or any other type shows
        // a toast and opens nothing.
        if (!(item != null && item.getFromType().equals("task"))) {
            ToastUtils.showToastRes(fragment.mActivity, R.string.no_details);
            return;
        }
        Intent intent = new Intent(fragment.mActivity, DiscussTaskFragment.class);

        intent.putExtra("category", fragment.actionType);
        intent.putExtra("task_id", item.getFromId());
        intent.putExtra("todo_id", item.getTodoId());
        // This listener also passes the comment count, which the discussion listener does not.
        intent.putExtra("comment_count", item.getTaskCommentCount());
        fragment.mActivity.startActivity(intent);
    }
}
