/*
 * Switches the task scope to the whole network and clears any groups that were picked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskScopeSortClickListener implements View.OnClickListener {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeSortClickListener(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        taskScopeFragment.selectAllNetwork();
        // Clearing the selection and giving the adapter the emptied list unchecks every row; the
        // list is redrawn even when there is no adapter.
        taskScopeFragment.selectedIds.clear();
        if (taskScopeFragment.listAdapter != null) {
            taskScopeFragment.listAdapter.checkedIds = taskScopeFragment.selectedIds;
        }
        taskScopeFragment.notifyDataSetChanged();
    }
}
