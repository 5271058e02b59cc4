package com.melvenix.android.ui.fragment;

import android.view.View;

/**
 * Sorts the scope and clears the selection, following the same steps as reset.
 */
class TaskScopeSortClickListener implements View.OnClickListener {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeSortClickListener(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        taskScopeFragment.sortScope();
        taskScopeFragment.selectedIds.clear();
        if (taskScopeFragment.adapter != null) {
            // The adapter is given the fragment's set itself, so both share one empty selection.
            taskScopeFragment.adapter.selectedIds = taskScopeFragment.selectedIds;
        }
        taskScopeFragment.notifyDataSetChanged();
    }
}
