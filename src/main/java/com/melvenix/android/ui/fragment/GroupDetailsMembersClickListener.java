/*
 * Opens GroupMembersFragmentActivity and hands it the group details activity's mBundle, so the
 * members screen gets the same arguments.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class GroupDetailsMembersClickListener implements View.OnClickListener {
    final GroupDetailsFragmentActivity activity;

    GroupDetailsMembersClickListener(GroupDetailsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivityWithBundle(
                activity, GroupMembersFragmentActivity.class, activity.mBundle);
    }
}
