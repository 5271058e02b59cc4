/*
 * Opens StatusNewActivity to post in the current group, passing the group's id, name and image URL
 * as the extras groupid, groupname and groupimgurl.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.StatusNewActivity;

class GroupTimelinePostClickListener implements View.OnClickListener {
    final GroupTimelineActivity activity;

    GroupTimelinePostClickListener(GroupTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, StatusNewActivity.class);
        intent.putExtra("groupid", activity.mGroupId);
        intent.putExtra("groupname", activity.mGroupName);
        intent.putExtra("groupimgurl", activity.mGroupImgUrl);

        activity.startActivity(intent);
    }
}
