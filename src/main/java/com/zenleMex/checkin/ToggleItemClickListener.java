/*
 * Opens and closes one row's menu through state on the adapter, where pendingPosition is the open
 * row and -1 means no row is open.
 */
package com.zenleMex.checkin;

import android.view.View;

class ToggleItemClickListener implements View.OnClickListener {
    final CheckInAdapter.CheckInItemHolder holder;
    final int position;
    final View itemView;

    ToggleItemClickListener(CheckInAdapter.CheckInItemHolder holder, int position, View itemView) {
        this.holder = holder;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A click on another row closes the open menu, records this view's height, then shows the
        // new one. A click on the open row closes it and resets to -1. Example: with row 3 open, a
        // click on 5 hides 3 and shows 5.
        if (holder.adapter.pendingPosition != position) {
            if (holder.adapter.pendingPosition != -1) {
                holder.adapter.hideMenu(holder.adapter.pendingPosition);
            }
            holder.adapter.height = v.getHeight();
            holder.adapter.pendingPosition = position;
            holder.adapter.showMenu(null, itemView);
        } else {
            holder.adapter.hideMenu(holder.adapter.pendingPosition);
            holder.adapter.pendingPosition = -1;
        }
    }
}
