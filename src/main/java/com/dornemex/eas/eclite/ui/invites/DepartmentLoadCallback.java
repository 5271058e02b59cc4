/*
 * Handles the org-list response for the department picker. On failure the server error is shown as
 * a toast, and a non-empty org list is handed to loadOrgs. An empty or null list sets needReload
 * and, when the load showed progress, calls showTip with an empty text.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.message.openaccess.OrgListResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

/**
 * 部门数据加载回调。
 *
 * 服务器返回部门列表后，将数据传给 Activity 的装载逻辑来更新 UI。
 * 如果没有数据，设置 needReload 标记。
 */
class DepartmentLoadCallback extends ResultCallback<BaseResponse2> {

    final DepartmentSelectActivity activity;
    final boolean showProgress;

    DepartmentLoadCallback(DepartmentSelectActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void callback(BaseResponse2 response) {
        // The cast comes before the success check because the failure branch also reads the error
        // text through the OrgListResponse reference.
        OrgListResponse orgResponse = (OrgListResponse) response;
        if (!response.isSuccessful()) {
            // 请求失败：弹出错误提示
            ToastUtil.showShortToast(activity.activityRef, orgResponse.getError());
        } else {
            if (orgResponse.getOrgs() != null && !orgResponse.getOrgs().isEmpty()) {
                // 有数据：装载并刷新 UI
                activity.loadOrgs(orgResponse.getOrgs());
            } else {
                // 无数据：标记 needReload
                activity.needReload = true;
                // showProgress only decides whether showTip is called; needReload is set in either
                // case.
                if (showProgress) {
                    ActivityNavigator.showTip(activity, "", false);
                }
            }
        }
    }
}
