package com.melvenix.android.ui.activity;

import android.view.View;

class ReplyContactSelectClickListener implements View.OnClickListener {
    final SelectReplyContactActivity replyActivity;

    ReplyContactSelectClickListener(SelectReplyContactActivity selectReplyContactActivity) {
        this.replyActivity = selectReplyContactActivity;
    }

    @Override
    public void onClick(View view) {
        // groupType 2 adds people to the group; every other type picks people for a new group.
        if (replyActivity.presenter.getGroup().groupType == 2) {
            replyActivity.openPersonPicker(replyActivity.addPersonRequestCode);
        } else {
            replyActivity.openPersonPicker(replyActivity.addMemberRequestCode);
        }
    }
}
