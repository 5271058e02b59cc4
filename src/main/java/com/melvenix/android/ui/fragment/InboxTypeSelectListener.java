/*
 * Reacts to a reply-type choice by storing it in the activity's category field and then switching
 * to that category, for inbox, mention or comment. It leaves the type dialog and the tabs alone.
 * The field is written before switchCategory runs, with the same value that is passed to it.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.base2.ReplyType;
import com.melvenix.android.ui.view.InboxTypesView;

class InboxTypeSelectListener implements InboxTypesView.InboxTypeChangeListener {

    final InboxFragmentActivity outer;

    InboxTypeSelectListener(InboxFragmentActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onInboxSelected() {
        outer.category = ReplyType.inbox;
        outer.switchCategory(ReplyType.inbox);
    }

    @Override
    public void onMentionSelected() {
        outer.category = ReplyType.mention;
        outer.switchCategory(ReplyType.mention);
    }

    @Override
    public void onCommentSelected() {
        outer.category = ReplyType.comment;
        outer.switchCategory(ReplyType.comment);
    }

}
