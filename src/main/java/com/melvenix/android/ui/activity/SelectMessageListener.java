/*
 * Handles an action on a message in the conversation search results. The message id goes back to
 * the caller under extra_messageid with RESULT_OK, and the search screen is then finished.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter;

class SelectMessageListener implements PublicAccountHistoryAdapter.MessageActionListener {

    final SearchConversationActivity activity;

    SelectMessageListener(SearchConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageAction(ChatMessage2 message) {
        String msgId = message.msgId;
        Intent it = new Intent();
        it.putExtra("extra_messageid", msgId);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }
}
