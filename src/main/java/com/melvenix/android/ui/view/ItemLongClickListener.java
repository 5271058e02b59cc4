/*
 * Passes a long-pressed child view and its MessageInfo tag to the controller's listener and
 * returns its answer, or returns false when no listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.model.MessageInfo;

class ItemLongClickListener implements View.OnLongClickListener {
    final MessageListController controller;

    ItemLongClickListener(MessageListController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.controller.listener != null)
            return this.controller.listener.onItemLongPress(view, (MessageInfo) view.getTag());
        return false;
    }
}
