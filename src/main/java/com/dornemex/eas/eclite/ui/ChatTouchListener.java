/*
 * Hands every touch on the chat view to GridPopupWindow. Whatever that returns decides whether
 * Android treats the event as consumed.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.dailog.GridPopupWindow;

class ChatTouchListener implements View.OnTouchListener {

    final ChatActivity chatActivity;

    ChatTouchListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GridPopupWindow.onTouch(v, event);
    }
}
