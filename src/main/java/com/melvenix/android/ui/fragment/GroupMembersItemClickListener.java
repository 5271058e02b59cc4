/*
 * Handles a tap in the group member list by opening the profile of the member at the tapped
 * position.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ActivityNavigator;

/**
 * @remark 群成员
 */
class GroupMembersItemClickListener implements AdapterView.OnItemClickListener {
    final GroupMembersFragmentActivity activity;

    GroupMembersItemClickListener(GroupMembersFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into members, with no header count subtracted.
        ActivityNavigator.openUserProfile(activity, activity.members.get(position));
    }
}
