package com.melvenix.android.ui.activity;

import android.view.View;

class ReplyContactSelectClickListener implements View.OnClickListener {
    final SelectReplyContactActivity replyActivity;

    ReplyContactSelectClickListener(SelectReplyContactActivity selectReplyContactActivity) {
        this.replyActivity = selectReplyContactActivity;
    }

    @Override
    public void onClick(View view) {
        // groupType 2 selects from groupContactList; every other type uses singleContactList.
        if (replyActivity.presenter.getGroup().groupType == 2) {
            replyActivity.handleSelectAction(replyActivity.groupContactList);
        } else {
            replyActivity.handleSelectAction(replyActivity.singleContactList);
        }
    }
}
