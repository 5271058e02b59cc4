/*
 * Makes one tapped group on the task scope list the only selection, then applies that group as the
 * scope.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class TaskScopeItemClickListener implements AdapterView.OnItemClickListener {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeItemClickListener(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a missing adapter or item list, a position past the end, and a null row.
        // For example, position 5 in a list of 5 items is ignored.
        if (taskScopeFragment.listAdapter != null && taskScopeFragment.listAdapter.items != null
                && taskScopeFragment.listAdapter.items.size() > position && taskScopeFragment.listAdapter.items.get(position) != null) {
            taskScopeFragment.selected = taskScopeFragment.listAdapter.items.get(position).getId();
            taskScopeFragment.selectedIds.clear();
            taskScopeFragment.selectedIds.add(taskScopeFragment.selected);
            // checkedIds is set to the fragment's own list, so the adapter and the fragment share
            // one selection list.
            taskScopeFragment.listAdapter.checkedIds = taskScopeFragment.selectedIds;
            taskScopeFragment.notifyDataSetChanged();
            // groupName and selected are both set before selectSpecificGroup runs.
            taskScopeFragment.groupName = taskScopeFragment.listAdapter.items.get(position).getName();
            taskScopeFragment.selectSpecificGroup();
        }
    }
}
