/*
 * Forwards a tap on a cell's delete button to the adapter's AppGridListener as onItemDelete, with
 * the position and item captured at bind time. The tap is ignored while no listener is set.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.dornemex.eas.eclite.model.AppInfo;

class AppGridDeleteListener implements View.OnClickListener {
    final AppGridAdapter owner;
    final int position;
    final AppInfo item;

    AppGridDeleteListener(AppGridAdapter adapter, int position2, AppInfo item2) {
        owner = adapter;
        position = position2;
        item = item2;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemDelete(position, item);
        }
    }
}
