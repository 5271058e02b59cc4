/*
 * Handles long presses on conversation rows of NewMsgFragment by showing a dialog titled with the
 * group name and listing actions for that group, which ConversationOptionListener then carries
 * out. The actions offered depend on whether the group is pinned, has unread messages or is an
 * invent group.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.GroupInfo;

class ConversationLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final NewMsgFragment fragment;

    ConversationLongClickListener(NewMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning false, while fetching is paused or when the press lies beyond the adapter's
        // rows, leaves the long press unconsumed.
        if (fragment.fetchController.isPaused()) {
            return false;
        }
        if ((int) position - fragment.groupListView.getHeaderViewsCount() >= fragment.messageAdapter.getCount()) {
            return false;
        }
        final GroupInfo g = (GroupInfo) fragment.messageAdapter.getItem((int) position
                - fragment.groupListView.getHeaderViewsCount());
        if (g == null) {
            return true;
        }
        // A stickFlag of 10 on fragment type 0 consumes the press without showing any dialog.
        if ((int)((GroupInfo) fragment.messageAdapter.getItem((int) position
                - fragment.groupListView.getHeaderViewsCount())).stickFlag ==
                10 && fragment.fragmentType == 0) {
            return true;
        }
        String[] operations;
        // The first label flips with isTop(). ConversationOptionListener compares the chosen label
        // against these same string resources, so the labels here and there must stay identical.
        operations = new String[] {
                g.isTop() ? fragment.getString(R.string.quxiaozhiding)
                        : fragment.getString(R.string.zhidinghuihua),
                fragment.getString(R.string.shanchuhuihua),
                fragment.getString(R.string.biaojiyidu) };
        // 没有未读数，去掉标记已读功能
        if (g.unreadCount == 0) {
            operations = new String[] {
                    g.isTop() ? fragment.getString(R.string.quxiaozhiding)
                            : fragment.getString(R.string.zhidinghuihua),
                    fragment.getString(R.string.shanchuhuihua) };
        }
        // Invent groups offer only mark-as-read, and with no unread messages the press is consumed
        // with nothing shown.
        if (g.isInventGroup()) {
            if (g.unreadCount == 0) {
                return true;
            }
            operations = new String[] { fragment.getString(R.string.biaojiyidu) };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mActivity);
        builder.setTitle(g.getGroupName()).setItems(operations,
                new ConversationOptionListener(this, operations, g));
        AlertDialog ad = builder.create();
        ad.show();
        return true;
    }
}
