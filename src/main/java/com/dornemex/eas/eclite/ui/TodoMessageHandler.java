/*
 * Refreshes the to-do list when messages arrive. A message with what 19 only notifies the adapter.
 * Every other code also calls postLoadDelayed(0), and code 20 first calls showNetworkUnavailable.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class TodoMessageHandler extends Handler {
    final ChatMsgTodoActivity activity;

    TodoMessageHandler(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The base handleMessage runs first, before these checks.
        super.handleMessage(message);
        if (message.what == 19) {
            this.activity.msgAdapter.notifyDataSetChanged();
        } else {
            if (message.what == 20) {
                this.activity.showNetworkUnavailable();
            }
            this.activity.msgAdapter.notifyDataSetChanged();
            this.activity.postLoadDelayed(0);
        }
    }
}
