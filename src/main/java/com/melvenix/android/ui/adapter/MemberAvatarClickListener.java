/*
 * Handles a click on the avatar of one bound member row. It opens that member's profile through
 * ActivityNavigator, but only while the adapter's clickEnabled flag is true at click time.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.ActivityNavigator;

class MemberAvatarClickListener implements View.OnClickListener {
    MemberAvatarClickListener(MemberAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.member = userInfo;
    }

    final MemberAdapter adapter;
    final UserInfo member;

    @Override
    public void onClick(View v) {
        if (adapter.clickEnabled) {
            ActivityNavigator.openUserProfile(adapter.context, member);
        }
    }
}
