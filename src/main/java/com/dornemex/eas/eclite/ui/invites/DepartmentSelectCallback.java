/*
 * Reacts to taps in the department list. A row tap drills into that department: its id goes on
 * pathStack, an OrgInfo goes on orgStack and the node goes on pathList, then a delayed load is
 * scheduled. A checkbox tap or check click selects the department instead. In multi-choice mode a
 * selection toggles membership. In single-choice mode it replaces selectedDepartments with that
 * one node and records ids, name and a breadcrumb string on the activity.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.model.OrgInfo;
import com.melvenix.android.ui.adapter.DepartmentCheckAdapter;
import com.dornemex.eas.eclite.model.OrgNode;

/**
 * 部门选择回调（实现 OnItemSelectListener）。
 *
 * 处理部门项的两个操作：
 * 1. 非复选框点击：进入该部门的子层级，并更新路径列表
 * 2. 复选框点击：执行选中操作
 *
 * 多选模式下调用 toggleSelection；
 * 单选模式下直接记录选中项。
 */
class DepartmentSelectCallback implements DepartmentCheckAdapter.OnItemSelectListener {

    final DepartmentSelectActivity activity;

    DepartmentSelectCallback(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理部门被选中的逻辑。
     * - 多选模式：切换选中状态（toggleSelection）
     * - 单选模式：直接记录选中的部门信息并刷新已选列表 UI
     */
    private void handleDepartmentSelected(OrgNode department) {
        // The adapter's selected id is cleared first on each selection, in both modes.
        activity.departmentAdapter.setSelectedId("");
        if (activity.isMultipleChoice) {
            activity.toggleSelection(department);
        } else {
            // In single-choice mode departmentId receives the parent id and rootOrgId receives the
            // node's own id, so readers of these fields get that pairing.
            activity.departmentId = department.parentId;
            activity.rootOrgId = department.id;
            activity.departmentName = department.name;
            activity.departmentAdapter.notifyDataSetChanged();
            // 拼接完整的路径字符串：多级部门名称用 "!" 分隔
            StringBuilder breadcrumb = new StringBuilder();
            if (activity.selectedDepartments != null) {
                activity.selectedDepartments.clear();
                activity.selectedDepartments.add(department);
                activity.bottomSelectedAdapter.notifyDataSetChanged();
            }
            // Breadcrumb example: orgStack holding A then B, with C picked, yields A!B!C; with an
            // empty stack the result is just C.
            if (activity.orgStack != null && !activity.orgStack.isEmpty()) {
                for (OrgInfo node : activity.orgStack) {
                    breadcrumb.append(node.deptName).append("!");
                }
            }
            String fullPath = breadcrumb.append(activity.departmentName).toString();
            // currentOrgId is given the breadcrumb text here, not an id.
            activity.currentOrgId = fullPath;
        }
        // Both modes end by posting message 16 and setting dataChanged.
        activity.handler.obtainMessage(16).sendToTarget();
        activity.dataChanged = true;
    }

    @Override
    public void onCheckClicked(OrgNode department) {
        handleDepartmentSelected(department);
    }

    @Override
    public void onItemClicked(OrgNode department, boolean isCheckBox) {
        // Drilling in inserts the id at the front of pathStack, so index 0 holds the deepest level
        // entered here.
        if (!isCheckBox) {
            // 进入该部门的子层级
            activity.pathStack.add(0, department.id);
            // 重置该部门下已选子项计数
            activity.visibleSelectedCount = 0;
            // 加载该部门的子列表
            activity.loadDepartment(department.id);
            // 更新路径列表
            activity.currentOrg = new OrgInfo();
            // The OrgInfo pushed on orgStack supplies the names that handleDepartmentSelected
            // joins into the breadcrumb.
            activity.currentOrg.deptName = department.name;
            activity.currentOrg.orgId = department.id;
            activity.orgStack.add(activity.currentOrg);
            activity.pathList.add(department);
            activity.pathAdapter.notifyDataSetChanged();
            activity.scheduleDelayedLoad();
        } else {
            // 点击复选框：选中该部门
            handleDepartmentSelected(department);
        }
    }
}
