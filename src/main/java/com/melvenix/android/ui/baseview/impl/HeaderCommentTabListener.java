/*
 * Handles a tap on the comment tab: it first moves the header's highlight to comments, then
 * notifies the header's listener if one is set.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class HeaderCommentTabListener implements View.OnClickListener {

    final TimelineHeaderItem holder;

    HeaderCommentTabListener(TimelineHeaderItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showCommentSelected();
        if (holder.listener != null) {
            holder.listener.onCommentClick();
        }
    }
}
