package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.dailog.GridPopupWindow;

/**
 * Passes every touch to GridPopupWindow. Its return value decides whether the touch is consumed.
 */
class TodoTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GridPopupWindow.onTouch(v, event);
    }

    final ChatMsgTodoActivity activity;

    TodoTouchListener(ChatMsgTodoActivity chatMsgTodoActivity) {
        this.activity = chatMsgTodoActivity;
    }
}
