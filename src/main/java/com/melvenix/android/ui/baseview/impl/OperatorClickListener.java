/*
 * On tap, opens the vote detail for the message's extra reference id and its user. It does this
 * only when the message reports it can be operated; otherwise the tap does nothing.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;

class OperatorClickListener implements View.OnClickListener {
    final TimelineItemView owner;
    final Status message;

    OperatorClickListener(TimelineItemView owner, Status message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (message.isCanOperator()) {
            owner.openVoteDetail(message.msgExtra.refId, message.user);
        }
    }
}
