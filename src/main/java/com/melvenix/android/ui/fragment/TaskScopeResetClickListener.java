package com.melvenix.android.ui.fragment;

import android.view.View;

/**
 * Resets the scope and clears every selected id.
 */
class TaskScopeResetClickListener implements View.OnClickListener {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeResetClickListener(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        taskScopeFragment.resetScope();
        taskScopeFragment.selectedIds.clear();
        if (taskScopeFragment.adapter != null) {
            // Points the adapter at the fragment's own set, so both share the same, now empty,
            // selection.
            taskScopeFragment.adapter.selectedIds = taskScopeFragment.selectedIds;
        }
        taskScopeFragment.notifyDataSetChanged();
    }
}
