/*
 * Click handler for the follow button. It asks UserInfoFragmentActivity to change the follow state
 * for the shown userId.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final UserInfoFragmentActivity activity;

    FollowClickListener(UserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Toggle the follow state
        activity.changeFollowStatus(!activity.followed, activity.userId);
    }
}
