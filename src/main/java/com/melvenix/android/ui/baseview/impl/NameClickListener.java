/*
 * Opens the author's profile through the owning TimelineItemBinder when the name is tapped, but
 * only if the message's isCanOperator() returns true.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;

class NameClickListener implements View.OnClickListener {
    final TimelineItemBinder owner;
    final Status message;

    NameClickListener(TimelineItemBinder owner, Status message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // 肯定能操作的消息才请求
        if (message.isCanOperator())
            owner.openUser(message.user);
    }
}
