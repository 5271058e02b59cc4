/*
 * Scrolls the top path list and the bottom selected list to their ends, by selecting past the last
 * child and scrolling by the measured width. Measured sizes are zero before a view has been laid
 * out, so the scroll only has an effect after layout.
 */
package com.dornemex.eas.eclite.ui.invites;

/**
 * 部门选择页面的滚动布局任务。
 *
 * 让顶部路径列表和底部已选列表滚动到最末尾。
 */
class DepartmentScrollRunnable implements Runnable {

    final DepartmentSelectActivity activity;

    DepartmentScrollRunnable(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 顶部路径列表滚动到最后一条数据
        activity.topPathList.setSelection(activity.topPathList.getChildCount());
        activity.topPathList.scrollTo(activity.topPathList.getMeasuredWidth());
        // 底部已选列表滚动到最后一条数据
        activity.bottomSelectedList.setSelection(activity.bottomSelectedList.getChildCount());
        activity.bottomSelectedList.scrollTo(activity.bottomSelectedList.getMeasuredWidth());
    }
}
