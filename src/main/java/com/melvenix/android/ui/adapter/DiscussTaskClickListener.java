package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;

/**
 * Opens the discussion screen for one task message. The field named fragment holds the adapter,
 * and its activity starts the screen.
 */
class DiscussTaskClickListener implements View.OnClickListener {

    final WorkListAdapter fragment;
    final TaskMessage item;

    DiscussTaskClickListener(WorkListAdapter fragment, TaskMessage item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.mActivity, DiscussTaskFragment.class);
        // The category comes from the adapter, so every row in one list opens with the same
        // category.
        intent.putExtra("category", fragment.actionType);
        intent.putExtra("todo_id", item.getTodoId());
        intent.putExtra("task_id", item.getFromId());
        fragment.mActivity.startActivity(intent);
    }
}
