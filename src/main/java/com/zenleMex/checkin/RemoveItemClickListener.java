/*
 * Forwards a click to the adapter's shareItemAt, using the position fixed when this listener was
 * created.
 */
package com.zenleMex.checkin;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
    final CheckInAdapter.CheckInItemHolder holder;
    final int position;

    RemoveItemClickListener(CheckInAdapter.CheckInItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.shareItemAt(position);
    }
}
