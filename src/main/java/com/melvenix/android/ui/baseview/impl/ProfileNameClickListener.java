/*
 * Opens the message author's profile when the author name in a bottom-list row is tapped, using
 * the owning BottomListItemBinder's context, with no check on the message's state.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;

class ProfileNameClickListener implements View.OnClickListener {
    final BottomListItemBinder owner;
    final Status message;

    ProfileNameClickListener(BottomListItemBinder owner, Status message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openUserProfile(owner.context, message.user);
    }
}
