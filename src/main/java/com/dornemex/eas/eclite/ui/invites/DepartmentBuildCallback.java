/*
 * Filters the department list off the UI thread and then shows the result. run() strips excluded
 * entries from the passed list and adds whitelist items into the shared allDepartments field.
 * success() runs on the UI thread: it re-applies the current selection, gives the list to the
 * adapter and seeds the path list. On failure only the selection is re-applied, so the adapter
 * keeps its previous data.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

/**
 * 部门构建回调（执行耗时操作的异步任务）。
 *
 * 在后台线程中过滤部门列表，
 * 在 UI 线程的 success 回调中更新部门列表和路径列表。
 */
class DepartmentBuildCallback extends AsyncExecutor.Callback<Object> {

    final DepartmentSelectActivity activity;
    final List contacts;

    DepartmentBuildCallback(DepartmentSelectActivity activity, List contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void fail(Object result, AbsException e) {
        activity.replaceSelected(activity.selectOrgInfos);
    }

    @Override
    public void run(Object result) throws AbsException {
        // 去除排除项
        activity.allDepartments = activity.filterExcluded(contacts);
        activity.addWhitelistItems(activity.allDepartments);
    }

    @Override
    public void success(Object result) {
        activity.replaceSelected(activity.selectOrgInfos);
        // 更新部门列表
        activity.departmentAdapter.setDepartments(activity.allDepartments);
        activity.departmentAdapter.notifyDataSetChanged();
        // 更新路径列表
        activity.pathList.add(activity.allDepartments.get(0));
        activity.pathAdapter.notifyDataSetChanged();
    }
}
