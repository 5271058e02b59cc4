/*
 * Copies the group's name into the activity's title. For group type 2 it shows that name with the
 * participant count plus one in the title bar. group must be non-null, because groupName is read
 * before the null checks.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;

class TodoTitleUpdateRunnable implements Runnable {
    final ChatMsgTodoActivity activity;

    TodoTitleUpdateRunnable(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.title = this.activity.group.groupName;
        if (this.activity.group != null && this.activity.group.groupType == 2) {
            // With 3 entries in paticipant, the chat_people_count string is filled with the title
            // and 3 + 1 = 4.
            this.activity.mTitleBar.setTopTitle(this.activity.getResources().getString(R.string.chat_people_count, new Object[]{this.activity.title, Integer.valueOf(this.activity.group.paticipant.size() + 1)}));
        }
        if (this.activity.group != null && !this.activity.group.isEnable()) {
        }
    }
}
