/*
 * Switches the task scope to private and clears any groups that were picked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskScopeResetClickListener implements View.OnClickListener {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeResetClickListener(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        taskScopeFragment.selectPrivateScope();
        // The adapter is given the emptied list so no row stays checked; the list is redrawn even
        // when there is no adapter.
        taskScopeFragment.selectedIds.clear();
        if (taskScopeFragment.listAdapter != null) {
            taskScopeFragment.listAdapter.checkedIds = taskScopeFragment.selectedIds;
        }
        taskScopeFragment.notifyDataSetChanged();
    }
}
