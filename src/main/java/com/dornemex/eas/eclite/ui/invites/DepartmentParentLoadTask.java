/*
 * Fetches the child departments of one parent id with a blocking HTTP call in run(). Then, on the
 * UI thread, success() replaces the visible list and re-applies exclusion, whitelist and current
 * selection. It also counts how many visible rows are already selected and sets the select-all
 * icon. The response is kept in a field because run() and success() are separate callbacks that
 * share it. A failed call, or a response that is not successful, leaves the page untouched.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.GetOrgByIdRequest;
import com.dornemex.eas.eclite.message.openaccess.OrgListResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

/**
 * 部门加载任务。
 *
 * 通过 GetOrgByIdRequest 从服务器获取指定部门下的部门列表，
 * 成功后刷新列表和全选状态。
 */
class DepartmentParentLoadTask extends AsyncExecutor.Callback<Object> {

    final DepartmentSelectActivity activity;
    final String parentId;
    /**
     * Written by run() and read by success(); it is null until run() has executed.
     */
    OrgListResponse response;

    DepartmentParentLoadTask(DepartmentSelectActivity activity, String parentId) {
        this.activity = activity;
        this.parentId = parentId;
    }

    @Override
    public void fail(Object result, AbsException e) {
    }

    @Override
    public void run(Object result) throws AbsException {
        GetOrgByIdRequest request = new GetOrgByIdRequest();
        request.eid = CurrentUser.get().open_eid;
        request.orgId = parentId;
        // A new response object is created on each run, so success() reads only the result of this
        // request.
        response = new OrgListResponse();
        HttpRemoter.send(request, response);
    }

    @Override
    public void success(Object result) {
        if (response.isSuccess()) {
            if (activity.visibleDepartments != null) {
                // The list is cleared and refilled in place, then filterExcluded replaces the
                // field with its return value, and the adapter receives that returned list.
                activity.visibleDepartments.clear();
                activity.visibleDepartments.addAll(response.getOrgs());
                activity.visibleDepartments = activity.filterExcluded(activity.visibleDepartments);
                activity.addWhitelistItems(activity.visibleDepartments);
                activity.replaceSelected(activity.selectOrgInfos);
            }
            activity.departmentAdapter.setDepartments(activity.visibleDepartments);
            // 统计可见部门被选中的数量
            if (activity.visibleDepartments.size() > 0) {
                // The counter is reset first so the tally covers only this page. A row counts when
                // both its id and its name equal those of a selected entry. Example: 3 visible
                // rows and a selected list holding rows 1 and 3 give 2, which differs from 3, so
                // the unchecked branch runs.
                activity.visibleSelectedCount = 0;
                for (int i = 0; i < activity.visibleDepartments.size(); i++) {
                    for (int j = 0; j < activity.selectedList.size(); j++) {
                        if (((OrgNode) activity.selectedList.get(j)).getId().equals(activity.visibleDepartments.get(i).getId())
                            && ((OrgNode) activity.selectedList.get(j)).getName().equals(activity.visibleDepartments.get(i).getName())) {
                            activity.visibleSelectedCount++;
                        }
                    }
                }
                // 判断是否全选
                if (activity.visibleSelectedCount == activity.visibleDepartments.size()) {
                    activity.allSelected = true;
                    // The icon is set here at once; the whole-tree check below sets allSelected
                    // and the icon again and decides the final state.
                    new CheckSelectRunnable(this).run();
                } else {
                    activity.allSelected = false;
                    new UncheckSelectRunnable(this).run();
                }
            }
            activity.departmentAdapter.notifyDataSetChanged();
            activity.handler.obtainMessage(16).sendToTarget();
            // 判断所有部门是否全选
            if (activity.isSubsetOf(activity.allDepartments, activity.selectedDepartments)) {
                activity.allSelected = true;
                activity.selectAllIcon.setImageResource(R.drawable.common_select_check);
            } else {
                activity.allSelected = false;
                activity.selectAllIcon.setImageResource(R.drawable.common_select_uncheck);
            }
            // Visibility of the select-all control is recomputed from the current path stack after
            // each successful load.
            activity.updateSelectAllVisibility(activity.pathStack);
        }
    }
}
