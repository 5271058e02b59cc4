package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

/**
 * 手机号邀请页面"选择部门"按钮点击监听器。
 *
 * 点击后跳转到部门选择页面。
 */
class PhoneNumberDepartmentListener implements View.OnClickListener {

    final InvitesPhoneNumberActivity activity;

    PhoneNumberDepartmentListener(InvitesPhoneNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the department picker from the activity; its result comes back to the activity tagged
     * with request code 0.
     */
    @Override
    public void onClick(View v) {
        // 跳转到部门选择页面（DepartmentSelectActivity），请求码为 0
        ActivityNavigator.startActivityForResultSimple(
            activity.activity, DepartmentSelectActivity.class, 0);
    }
}
