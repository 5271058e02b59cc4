/*
 * Click handler for the fixed header rows. It forwards the clicked view and its MessageInfo tag to
 * onHeaderClick, and does nothing while the controller has no listener.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.model.MessageInfo;

class MessageHeaderClickListener implements View.OnClickListener {
    final MessageListController controller;

    MessageHeaderClickListener(MessageListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (this.controller.listener != null)
            this.controller.listener.onHeaderClick(view, (MessageInfo) view.getTag());
    }
}
