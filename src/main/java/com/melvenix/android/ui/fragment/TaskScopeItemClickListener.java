package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Single selection: clicking a group makes its id the only selected one and reports the choice.
 */
class TaskScopeItemClickListener implements AdapterView.OnItemClickListener {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeItemClickListener(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips clicks when adapter or groups is null, or when position is past the end, e.g. a
        // stale click after filtering shortened the list.
        if (taskScopeFragment.adapter != null && taskScopeFragment.adapter.groups != null
                && taskScopeFragment.adapter.groups.size() > position && taskScopeFragment.adapter.groups.get(position) != null) {
            taskScopeFragment.selected = taskScopeFragment.adapter.groups.get(position).getId();
            taskScopeFragment.selectedIds.clear();
            taskScopeFragment.selectedIds.add(taskScopeFragment.selected);
            taskScopeFragment.adapter.selectedIds = taskScopeFragment.selectedIds;
            taskScopeFragment.notifyDataSetChanged();
            // groupName and selected are both set before onGroupSelected runs.
            taskScopeFragment.groupName = taskScopeFragment.adapter.groups.get(position).getName();
            taskScopeFragment.onGroupSelected();
        }
    }
}
