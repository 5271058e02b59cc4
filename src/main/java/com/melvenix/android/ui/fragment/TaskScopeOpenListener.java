/*
 * The open button confirms the current task scope selection through the fragment.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskScopeOpenListener implements View.OnClickListener {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeOpenListener(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        taskScopeFragment.confirmSelection();
    }
}
