/*
 * Forwards a tap on an app cell to the adapter's AppGridListener with the position and item
 * captured at bind time. The listener is read at tap time, and nothing happens while it is unset.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.dornemex.eas.eclite.model.AppInfo;

class AppGridClickListener implements View.OnClickListener {
    final AppGridAdapter owner;
    final int position;
    final AppInfo item;

    AppGridClickListener(AppGridAdapter adapter, int position2, AppInfo item2) {
        owner = adapter;
        position = position2;
        item = item2;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(position, item);
        }
    }
}
