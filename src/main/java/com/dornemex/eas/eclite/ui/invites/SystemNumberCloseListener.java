/*
 * Click handler that closes the system-contacts invite page with finish and does no other work.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

/**
 * 关闭按钮点击监听器。
 *
 * 点击后直接关闭当前页面。
 */
class SystemNumberCloseListener implements View.OnClickListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberCloseListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 直接关闭当前 Activity
        activity.finish();
    }
}
