/*
 * Click handler for the overflow line: it reports position 3, the first attachment past the shown
 * slots, to the item's listener if one is set.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class DocMoreClickListener implements View.OnClickListener {

    final AttachmentsItem holder;

    DocMoreClickListener(AttachmentsItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onAttachmentClick(3);
        }
    }
}
