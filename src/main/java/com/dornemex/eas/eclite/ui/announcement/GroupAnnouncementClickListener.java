/*
 * Opens the DialogUtils group dialog, titled with the group announcement string, when the bound
 * view on the announcement list screen is clicked.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

//群公告的点击
class GroupAnnouncementClickListener implements View.OnClickListener {

    final AnnouncementListActivity activity;

    GroupAnnouncementClickListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createDeptGroupDialog(this.activity, this.activity.getString(R.string.group_announcement)).show();
    }
}
