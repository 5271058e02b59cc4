package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.view.ColoredClickSpan;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * A time or meeting word in a text message (today, tomorrow, morning, meeting...): offers to make
 * a task of the message.
 */
class KeywordSpanClickListener implements ColoredClickSpan.OnSpanClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    KeywordSpanClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onSpanClick(String text) {
        if (PublicAccountHistoryAdapter.selectMode != 0) {
            return;
        }
        ActivityNavigator.createTaskFromMessage(owner.activity, message);
        AnalyticsHelper.logEvent(owner.activity, "msg_keyword_totask");
    }
}
