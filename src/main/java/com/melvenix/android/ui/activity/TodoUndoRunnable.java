package com.melvenix.android.ui.activity;

import com.melvenix.android.base2.MessageKind;

class TodoUndoRunnable implements Runnable {
    final TodoActivity activity;

    TodoUndoRunnable(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.selectStatus(MessageKind.MessageAction.UNDO);
    }
}
