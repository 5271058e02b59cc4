/*
 * Handles a counted tap sequence on a message. Intermediate counts are ignored. When counting ends
 * with any count but 1 and the message allows marking, it is sent to MarkManager. For example, a
 * double tap (count 2) marks it and a single tap does nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.model.ChatMessage2;

class MarkClickListener implements DeviceUtils.TapListener {
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter.ItemClickListener host;

    MarkClickListener(final PublicAccountHistoryAdapter.ItemClickListener host, final ChatMessage2 message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onCountChanged(final View view, final int count) {
    }

    @Override
    public void onCountDone(final View view, final int count) {
        if (count != 1 && this.message.ifCanMark()) {
            MarkManager.sendMarkedMessage(this.host.adapter.activity, this.message);
        }
    }
}
