/*
 * Each click flips the select-all state of the department page. It keeps the allSelected flag, the
 * icon, the visible-selected counter and the selection made by selectAll in step with each other.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.client.R;

/**
 * 全选按钮点击监听器。
 *
 * 切换"全选"的选中状态：选中时调用 selectAll(true) 选中当前页全部部门，
 * 取消时调用 selectAll(false)。
 */
class DepartmentCheckAllListener implements View.OnClickListener {

    final DepartmentSelectActivity activity;

    DepartmentCheckAllListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.allSelected) {
            // 当前已全选 → 取消全选
            activity.allSelected = false;
            activity.selectAllIcon.setImageResource(R.drawable.common_select_uncheck);
            activity.visibleSelectedCount = 0;
            activity.selectAll(false);
        } else {
            // 当前未全选 → 执行全选
            activity.allSelected = true;
            // After select-all every visible row counts as selected, so the counter is set to the
            // visible list size. For example, 7 visible rows give 7, matching the size that
            // DepartmentParentLoadTask later compares against.
            activity.visibleSelectedCount = activity.visibleDepartments.size();
            activity.selectAllIcon.setImageResource(R.drawable.common_select_check);
            activity.selectAll(true);
        }
    }
}
