/*
 * Popup menu handler that opens task creation prefilled from the chosen message. It logs the
 * msg_totask analytics event and closes the menu.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * Holds the message and the owning adapter that supply the activity and the popup.
 */
class MsgToTaskListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgToTaskListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.createTaskFromMessage(this.owner.activity, this.message);
        AnalyticsHelper.logEvent(this.owner.activity, "msg_totask");
        this.owner.popupMenu.dismissPopup();
    }
}
