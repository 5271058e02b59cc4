package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;

/**
 * Handles a tap on one group row in the group picker.
 */
class GroupSelectClickListener implements View.OnClickListener {
    final GroupSelectListActivity.GroupListAdapter owner;
    final GroupInfo group;

    GroupSelectClickListener(GroupSelectListActivity.GroupListAdapter owner, GroupInfo group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The tapped group is stored on the activity first, because the banned and manager checks
        // below read it back from there.
        this.owner.activity.group = this.group;
        // Checks run in this order: multi-forward adds the group as a person; a single-target share
        // sends another app's files or text in the group's chat, and an in-app share (a sign, a
        // link, a light app) goes to the group through the share choice; otherwise the group is
        // refreshed or forwarded to.
        if (this.owner.activity.isForwardMultiMode) {
            this.owner.activity.addPerson(this.owner.activity.groupAdapter.groupToPerson(this.group), false);
        } else if (this.owner.activity.getIntent().getBooleanExtra("share_to_other", false)) {
            ArrayList<String> files = this.owner.activity.getIntent().getStringArrayListExtra("from_outside_file");
            String text = this.owner.activity.getIntent().getStringExtra("from_outside_text");
            if (files != null && !files.isEmpty()) {
                ActivityNavigator.openChatWithPictures(this.owner.activity, files, this.group);
            } else if (!StringUtil.isBlank(text)) {
                ActivityNavigator.openCreateChat(this.owner.activity, text, this.group);
            } else {
                ActivityNavigator.openShareChoice(this.owner.activity, this.group);
            }
        } else if (!this.owner.activity.isFromForward || (this.owner.activity.isFromPersonSelect && this.owner.activity.actionType != 1 && this.owner.activity.appid == null)) {
            this.owner.activity.requestGroupUpdate();
        } else if (this.owner.activity.group.isGroupBanned() && !this.owner.activity.group.isManager(CurrentUser.get().id)) {
            DialogUtils.showAlert(this.owner.activity, "", this.owner.activity.getString(R.string.group_banned_no_forward_msg), this.owner.activity.getString(R.string.btn_yes), new BannedGroupAlertDismissListener(this), null, null, null, null);
        } else {
            this.owner.activity.addPersonsToGroup();
        }
    }
}
