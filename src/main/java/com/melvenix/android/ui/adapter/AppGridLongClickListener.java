/*
 * Forwards a long press on an app cell to the adapter's AppGridListener with the position and item
 * captured when the cell was bound.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.dornemex.eas.eclite.model.AppInfo;

class AppGridLongClickListener implements View.OnLongClickListener {
    final AppGridAdapter owner;
    final int position;
    final AppInfo item;

    AppGridLongClickListener(AppGridAdapter adapter, int position2, AppInfo item2) {
        owner = adapter;
        position = position2;
        item = item2;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemLongClick(position, item);
        }
        // Always returns true, which consumes the long press so no click follows it, even when no
        // listener is set.
        return true;
    }
}
