/*
 * Handles a one-entry menu: index 0 opens the task creation screen with the message text as
 * forwarded content and the sender's screen name as task owner. Any other index is ignored.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;

import com.melvenix.android.dailog.BottomListDialog.OnIndexSelectedListener;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.util.ActivityNavigator;

class MessageForwardListener implements OnIndexSelectedListener {

    final SessionFragmentActivity activity;
    final ChatSession2 message;

    MessageForwardListener(SessionFragmentActivity activity, ChatSession2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index == 0) {
            // Builds the same bundle as the forward entry in the other menu listeners;
            // message.mUser must be non-null here.
            Bundle args = new Bundle();
            args.putSerializable("forwardContent", message.mText);
            args.putSerializable("task_owner", message.mUser.screenName);
            ActivityNavigator.startActivityWithBundle(activity, CreateTaskFragment.class, args);
        }
    }

}
