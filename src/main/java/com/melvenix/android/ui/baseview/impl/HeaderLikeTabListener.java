/*
 * Handles a tap on the like tab by only notifying the header's listener, if one is set; it does
 * not change the tab highlight.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class HeaderLikeTabListener implements View.OnClickListener {

    final TimelineHeaderItem holder;

    HeaderLikeTabListener(TimelineHeaderItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (holder.listener != null) {
            holder.listener.onLikeClick();
        }
    }
}
