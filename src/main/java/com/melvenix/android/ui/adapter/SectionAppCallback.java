/*
 * Bridges one nested AppGridAdapter to the section adapter's AppSectionListener. Clicks and long
 * clicks pass through unchanged, and deletes also carry the grid adapter the item belongs to. The
 * callback is read at event time, and each event is dropped while it is unset.
 */
package com.melvenix.android.ui.adapter;

class SectionAppCallback implements AppGridAdapter.AppGridListener {
    final AppSectionAdapter owner;
    final AppGridAdapter adapter;

    SectionAppCallback(AppSectionAdapter adapter, AppGridAdapter gridAdapter) {
        owner = adapter;
        this.adapter = gridAdapter;
    }

    @Override
    public void onItemClick(int position, Object emotion) {
        if (owner.callback != null) {
            owner.callback.onItemClick(position, emotion);
        }
    }

    @Override
    public void onItemLongClick(int position, Object emotion) {
        if (owner.callback != null) {
            owner.callback.onItemLongClick(position, emotion);
        }

    }

    @Override
    public void onItemDelete(int position, Object emotion) {
        if (owner.callback != null) {
            owner.callback.onItemDelete(position, emotion, adapter);
        }
    }
}
