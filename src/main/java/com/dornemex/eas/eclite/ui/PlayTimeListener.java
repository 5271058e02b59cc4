/*
 * Drives a countdown shown on a message row. Each tick writes the remaining seconds with an "s"
 * suffix, so 5 becomes "5s". When it finishes, the adapter fetches the traceless message. The
 * holder, view, message and position are fixed at construction, so the fetch at the end uses the
 * row state from when the countdown started.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.TextView;

import com.melvenix.android.util.CountDownHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;

class PlayTimeListener implements CountDownHelper.CountDownListener {
    final TextView timeView;
    final PublicAccountHistoryAdapter.MessageViewHolder holder;
    final View itemView;
    final ChatMessage2 message;
    final int position;
    final PublicAccountHistoryAdapter adapter;

    PlayTimeListener(final PublicAccountHistoryAdapter adapter, final TextView timeView, final PublicAccountHistoryAdapter.MessageViewHolder holder, final View itemView, final ChatMessage2 message, final int position) {
        this.adapter = adapter;
        this.timeView = timeView;
        this.holder = holder;
        this.itemView = itemView;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onFinish() {
        this.adapter.fetchTracelessMessage(this.holder, this.itemView, this.message, this.position);
    }

    @Override
    public void onTick(long seconds) {
        this.timeView.setText(seconds + "s");
    }
}
