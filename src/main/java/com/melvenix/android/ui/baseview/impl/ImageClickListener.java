package com.melvenix.android.ui.baseview.impl;

import com.melvenix.android.model.Status;
import com.melvenix.android.ui.view.MultiImageView;

/**
 * Forwards the tapped image index in the multi-image view to showAttachment, together with its message.
 */
class ImageClickListener implements MultiImageView.MultiImageItemClickListener {
    final TimelineItemView owner;
    final Status message;
    
    ImageClickListener(TimelineItemView owner, Status message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onItemClick(int position) {
        owner.showAttachment(message, position);
    }
}
