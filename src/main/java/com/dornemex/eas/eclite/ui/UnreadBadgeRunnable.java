/*
 * Shows or hides the unread count badge for the activity's group. The badge is hidden first. It is
 * shown with the count only when the count is above 0 and the user id is not "XT-10000", the group
 * is non-null and the group type is not 3.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.GroupCacheItem;

class UnreadBadgeRunnable implements Runnable {
    final ChatMsgTodoActivity activity;

    final TextView unreadBadge;

    UnreadBadgeRunnable(ChatMsgTodoActivity activity, TextView textView) {
        this.activity = activity;
        this.unreadBadge = textView;
    }

    @Override
    public void run() {
        this.unreadBadge.setVisibility(View.GONE);
        if (!("XT-10000".equals(this.activity.userId) || this.activity.group == null || this.activity.group.groupType == 3)) {
            // The count is read from GroupCacheItem by group id and the activity's tag. Zero or
            // less leaves the badge hidden.
            int unreadGroupCount = GroupCacheItem.getUnreadGroupCount(this.activity.group.groupId, this.activity.tag);
            if (unreadGroupCount > 0) {
                // The number is turned into text, so 7 shows as "7".
                this.unreadBadge.setText(unreadGroupCount + "");
                this.unreadBadge.setVisibility(View.VISIBLE);
            }
        }
    }
}
