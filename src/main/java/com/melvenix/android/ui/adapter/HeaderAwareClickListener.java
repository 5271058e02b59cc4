/*
 * Reports a row tap to the owning adapter's itemClickListener with the data position (header
 * already subtracted) and the item. It has no null check because SectionRecyclerAdapter creates it
 * only while that listener is set.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class HeaderAwareClickListener implements View.OnClickListener {
    final SectionRecyclerAdapter owner;
    final int position;
    final Object item;

    HeaderAwareClickListener(SectionRecyclerAdapter adapter, int p, Object o) {
        owner = adapter;
        position = p;
        item = o;
    }

    @Override
    public void onClick(View v) {
        owner.itemClickListener.onItemClick(position, item);
    }
}
