package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class RelayClickListener2 implements View.OnClickListener {

    final TimelineHeaderItem holder;

    RelayClickListener2(TimelineHeaderItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Highlights the relay tab before notifying, so the listener sees the new selection
        // already applied.
        holder.showRelaySelected();
        if (holder.listener != null) {
            holder.listener.onRelayClick();
        }
    }
}
