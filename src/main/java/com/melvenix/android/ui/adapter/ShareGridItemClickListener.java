/*
 * Grid click handler that looks up the ShareOtherDialog.ShareItem at the clicked index in the
 * captured list and passes the clicked view to that item's click listener. Null items and items
 * without a listener are ignored.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.dailog.ShareOtherDialog;

import java.util.List;

class ShareGridItemClickListener implements AdapterView.OnItemClickListener {
    final TopLeftClickListener outer;
    final List items;

    ShareGridItemClickListener(TopLeftClickListener topLeftClickListener, List list) {
        this.outer = topLeftClickListener;
        this.items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ShareOtherDialog.ShareItem item = (ShareOtherDialog.ShareItem) items.get(i);
        if (item != null && item.clickListener != null) {
            item.clickListener.onClick(view);
        }
    }
}
