/*
 * Scrolls the selected-contacts strip fully to the right so the newest tag is in view. As a
 * Runnable, it can be posted to run after the tag has been laid out.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

/**
 * 已选联系人标签滚动任务。
 *
 * 将水平滚动视图向右滚动到最末尾。
 */
class SystemNumberScrollRunnable implements Runnable {

    final InvitesSystemNumberActivity activity;

    SystemNumberScrollRunnable(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 将水平滚动视图滚动到右侧（显示最新添加的联系人标签）
        activity.scrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
