/*
 * Opens the message author's profile when the avatar in a bottom-list row is tapped, using the
 * owning BottomListItemBinder's context; it checks no message state first.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;

class ProfileClickListener implements View.OnClickListener {
    final BottomListItemBinder owner;
    final Status message;

    ProfileClickListener(BottomListItemBinder owner, Status message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openUserProfile(owner.context, message.user);
    }
}
