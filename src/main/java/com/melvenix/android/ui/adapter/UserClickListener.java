/*
 * Row click handler for UserListAdapter. On click, it opens the profile of the user at the
 * position captured at bind time, looked up in the adapter's list as it stands then.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class UserClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final int position;

    UserClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openUserProfile(this.adapter.mContext,
                this.adapter.users.get(position));
    }
}
