/*
 * Runnable form of the same action: it shows the DialogUtils group dialog titled with the group
 * announcement string wherever a Runnable is accepted.
 */
package com.dornemex.eas.eclite.ui.announcement;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class GroupAnnouncementTask implements Runnable{

    final AnnouncementListActivity activity;

    GroupAnnouncementTask(AnnouncementListActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        DialogUtils.createDeptGroupDialog(activity, activity.getString(R.string.group_announcement)).show();
    }
}
