/*
 * Filters the task scope group list as the search text changes. Only afterTextChanged does any
 * work.
 */
package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.util.CommonUtils;

class TaskScopeSearchWatcher implements TextWatcher {
    final TaskScopeFragment taskScopeFragment;

    TaskScopeSearchWatcher(TaskScopeFragment fragment) {
        this.taskScopeFragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keyword = editable.toString();
        // A non-blank keyword goes to filterMembers. The two empty callbacks below are there only
        // because TextWatcher requires them.
        if (CommonUtils.isBlank(keyword)) {
            // 关键字为空时恢复完整列表
            if (taskScopeFragment.listAdapter != null) {
                taskScopeFragment.listAdapter.items = taskScopeFragment.members;
            }
            taskScopeFragment.notifyDataSetChanged();
        } else {
            taskScopeFragment.filterMembers(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
