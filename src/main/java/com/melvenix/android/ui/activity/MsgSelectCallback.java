/*
 * When a message in the search results is picked, returns its msgId to the calling screen in the
 * "extra_messageid" extra with RESULT_OK, then closes the search input screen.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter;

class MsgSelectCallback implements PublicAccountHistoryAdapter.MessageActionListener {
    final SearchConversationInputActivity inputActivity;

    MsgSelectCallback(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public void onMessageAction(ChatMessage2 m) {
        String msgId = m.msgId;

        Intent intent = new Intent();
        intent.putExtra("extra_messageid", msgId);
        // The result is set before finish so that it is delivered to the caller.
        inputActivity.setResult(Activity.RESULT_OK, intent);
        inputActivity.finish();
    }
}
