package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

class TaskEditClickListener implements View.OnClickListener {

    final DiscussTaskFragment fragment;

    TaskEditClickListener(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    /**
     * Owners edit with id and category; others only view the task. Both use request code 110, so
     * results cannot tell them apart.
     */
    @Override
    public void onClick(View v) {
        if (fragment.isOwner) {
            Intent data = new Intent(fragment, CreateTaskFragment.class);
            data.putExtra("todo_id", fragment.todoId);
            data.putExtra("category", fragment.category);
            data.putExtra("task", fragment.task);
            fragment.startActivityForResult(data, 110);
        } else {
            Intent data = new Intent(fragment, DetailTaskFragment.class);
            data.putExtra("task", fragment.task);
            fragment.startActivityForResult(data, 110);
        }
    }
}
