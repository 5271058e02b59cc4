package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

/**
 * "Forward" when only part of the selection can be merged: the mergeable messages are forwarded
 * as one record and multi-select ends.
 */
class MergeConfirmListener implements BaseDialog.OnButtonClickListener {
    final PublicAccountHistoryAdapter owner;
    final List<ChatMessage2> messages;

    MergeConfirmListener(PublicAccountHistoryAdapter owner, List<ChatMessage2> messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void onBtnClick(View view) {
        ActivityNavigator.mergeForwardMessages(owner.activity, messages, 0, owner.group);
        if (owner.activity instanceof ChatActivity) {
            ((ChatActivity) owner.activity).exitForwardMode();
        }
    }
}
