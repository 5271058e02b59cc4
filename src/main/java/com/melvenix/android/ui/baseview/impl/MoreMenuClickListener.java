/*
 * Opens the message's action menu when the down arrow is tapped, but only for messages whose
 * isCanOperator() is true. It passes along the user id captured when the row was bound.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;

class MoreMenuClickListener implements View.OnClickListener {
    final TimelineItemBinder owner;
    final Status message;
    final String currentUserId;

    MoreMenuClickListener(TimelineItemBinder owner, Status message, String currentUserId) {
        this.owner = owner;
        this.message = message;
        this.currentUserId = currentUserId;
    }

    @Override
    public void onClick(View v) {
        // 肯定能操作的消息才请求
        if (message.isCanOperator())
            owner.showMenu(message, currentUserId);
    }
}
