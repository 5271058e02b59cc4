/*
 * Opens the profile of the user who sent a task message row.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.ActivityNavigator;

class UserInfoClickListener implements View.OnClickListener {

    final WorkListAdapter fragment;
    final TaskMessage item;

    UserInfoClickListener(WorkListAdapter fragment, TaskMessage item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the sender's profile through the adapter's context rather than the row view.
        UserInfo userInfo = item.getFrom_user();
        // The sender is passed on unchecked; item itself must not be null, since it is
        // dereferenced directly.
        ActivityNavigator.openUserProfile(fragment.mActivity, userInfo);
    }
}
