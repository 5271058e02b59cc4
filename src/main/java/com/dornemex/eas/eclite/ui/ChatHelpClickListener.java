/*
 * Click handler holding a ChatActivity; each click calls UiHelper.startTimerThread with 67 and
 * ignores which view was clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class ChatHelpClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatHelpClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiHelper.startTimerThread(67);
    }
}
