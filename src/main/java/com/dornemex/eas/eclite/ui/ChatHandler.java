/*
 * Routes messages posted to the chat screen by their what code: 19 makes the message adapter
 * redraw its rows, 20 shows the network-unavailable view, and 10001 puts the header into its
 * loading state. Every code except 10001, including unknown ones, then also calls refreshAdapter.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.ui.view.LoadingHeader;

class ChatHandler extends Handler {
    final ChatActivity activity;

    ChatHandler(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message.what == 19) {
            this.activity.messageAdapter.notifyDataSetChanged();
        }
        else if (message.what == 20) {
            this.activity.showNetworkUnavailable();
        }
        else if (message.what == 10001) {
            this.activity.headerView.setState(LoadingHeader.HeaderState.Loading);
        }
        if (message.what != 10001) {
            this.activity.refreshAdapter();
        }
    }
}
