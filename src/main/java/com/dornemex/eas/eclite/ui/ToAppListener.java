package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * "To app" in the long-press menu: asks for the menu of the company's custom light app, to send
 * the message to one of its pages (LightAppMenuCallback shows the choice).
 */
class ToAppListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    ToAppListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        owner.requestLightAppMenu(ShellPreferences2.getInstance().getCustomButtonAppId(), message);
        owner.popupMenu.dismissPopup();
    }
}
