/*
 * Acts on a choice from a bottom list menu for a message. Index 0 copies the message text. Index 1
 * opens the task creation screen with the text as forwarded content and the sender's screen name
 * as task owner. Any other index does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;

import com.melvenix.android.dailog.BottomListDialog.OnIndexSelectedListener;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.UiHelper;

class MessageCopyForwardListener implements OnIndexSelectedListener {

    final SessionFragmentActivity activity;
    final ChatSession2 message;

    MessageCopyForwardListener(SessionFragmentActivity activity, ChatSession2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index == 0) {
            UiHelper.copyText(activity.getApplicationContext(), message.mText);
        }
        else if (index == 1) {
            // Both values are stored with putSerializable under forwardContent and task_owner;
            // message.mUser must be non-null for the screen name to be read.
            Bundle args = new Bundle();
            args.putSerializable("forwardContent", message.mText);
            args.putSerializable("task_owner", message.mUser.screenName);
            ActivityNavigator.startActivityWithBundle(activity, CreateTaskFragment.class, args);
        }
    }

}
