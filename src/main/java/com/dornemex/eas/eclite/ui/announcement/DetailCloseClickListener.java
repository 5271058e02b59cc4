/*
 * Passes a click on the detail screen's button to the activity, which asks the user to confirm
 * deletion.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

//详情中的按钮点击,弹出删除确认
class DetailCloseClickListener implements View.OnClickListener {
    final AnnouncementDetailActivity activity;

    DetailCloseClickListener(AnnouncementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDeleteConfirm();
    }
}
