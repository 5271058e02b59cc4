/*
 * Click handler for one attachment slot: on a tap it reports its fixed slot index to the owning
 * AttachmentsItem's listener, if one is set.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class AttachmentClickListener implements View.OnClickListener {

    final AttachmentsItem holder;
    final int position;

    AttachmentClickListener(AttachmentsItem holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onAttachmentClick(position);
        }
    }
}
