/*
 * Relays adapter notifications to a HorizontalListView by setting its data flags, dropping cached
 * state and asking for a redraw and a new layout.
 */
package com.melvenix.android.ui.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView view) {
        listView = view;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.dataValid = false;
        listView.clearCachedState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataValid = false;
        listView.clearCachedState();
        // Unlike onChanged, this does not set dataChanged but calls reset() instead.
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
