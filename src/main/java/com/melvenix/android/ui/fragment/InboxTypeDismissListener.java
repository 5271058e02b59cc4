/*
 * Reacts to a reply-type choice made in the type dialog. Each of the three callbacks closes that
 * dialog and then updates the activity's tabs for inbox, mention or comment. Unlike
 * InboxTypeSelectListener, it does not assign the activity's category field.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.base2.ReplyType;
import com.melvenix.android.ui.view.InboxTypesView;

class InboxTypeDismissListener implements InboxTypesView.InboxTypeChangeListener {

    final InboxFragmentActivity outer;

    InboxTypeDismissListener(InboxFragmentActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onInboxSelected() {
        outer.typeDialog.dismiss();
        outer.updateTabs(ReplyType.inbox);
    }

    @Override
    public void onMentionSelected() {
        outer.typeDialog.dismiss();
        outer.updateTabs(ReplyType.mention);
    }

    @Override
    public void onCommentSelected() {
        outer.typeDialog.dismiss();
        outer.updateTabs(ReplyType.comment);
    }

}
