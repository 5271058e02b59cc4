package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.model.MessageInfo;

/**
 * Handles clicks on child views inside a row. It forwards the view's MessageInfo tag to
 * onHeaderPhotoClick.
 */
class ItemClickListener implements View.OnClickListener {
    final MessageListController controller;

    ItemClickListener(MessageListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (this.controller.listener != null)
            this.controller.listener.onHeaderPhotoClick(view, (MessageInfo) view.getTag());
    }
}
