/*
 * Handles a tap on the relay tab: it first moves the header's highlight to relay, then notifies
 * the header's listener if one is set.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class HeaderRelayTabListener implements View.OnClickListener {

    final TimelineHeaderItem holder;

    HeaderRelayTabListener(TimelineHeaderItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        holder.showRelaySelected();
        if (holder.listener != null) {
            holder.listener.onRelayClick();
        }
    }
}
