/*
 * Moves back up the breadcrumb. Tapping a path entry pops the activity's stack to that
 * department's id and schedules a delayed reload, and a null item is ignored.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.ui.adapter.DepartmentTreeAdapter;
import com.dornemex.eas.eclite.model.OrgNode;

/**
 * 路径项点击监听器（实现 OnTreeItemClickListener）。
 *
 * 点击某级路径时回到该级部门并刷新界面。
 */
class DepartmentItemSelectListener implements DepartmentTreeAdapter.OnTreeItemClickListener {

    final DepartmentSelectActivity activity;

    DepartmentItemSelectListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(OrgNode item, int pos) {
        if (item != null) {
            // 回退到该级部门并重新加载
            activity.popToDepartment(item.id);
            activity.scheduleDelayedLoad();
        }
    }
}
