/*
 * Opens the announcement editor from the list screen after setting the analytics user identifier
 * to the creation tag.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

//发布公告的点击监听事件:实现打开编辑界面
class CreateClickListener implements View.OnClickListener{
    final AnnouncementListActivity activity;

    CreateClickListener(AnnouncementListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.setUserIdentifier("grp_notice_create");
        activity.openEditor();
    }
}
