/*
 * Handles both buttons of AnnouncementDialog: close dismisses it, and "more" opens the
 * announcement list and then dismisses it.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.content.Intent;
import android.view.View;

import com.melvenix.client.R;

//弹框里面的按钮点击
class DialogClickListener implements View.OnClickListener{

    final AnnouncementDialog dialog;

    DialogClickListener(AnnouncementDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dialog.dismiss();
        }else if (id == R.id.more_announcement) {
            Intent intent = new Intent(dialog.context,AnnouncementListActivity.class);
            // The list gets the dialog's group id, its showMore flag as the manager flag and the
            // current notice id as the selection, so notice must be set before this click.
            AnnouncementParams params = new AnnouncementParams();
            params.setGroupId(dialog.groupId);
            params.setManager(dialog.showMore);
            //选中当前公告ID
            params.setSelectedId(dialog.notice.getId());
            intent.putExtra(AnnouncementParams.class.getName(),params);
            dialog.context.startActivity(intent);
            dialog.dismiss();
        }
    }
}
