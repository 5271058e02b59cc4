/*
 * Forwards a long press to the fragment's lifecycleHelper and returns its answer, which tells
 * ListView whether the event was consumed; without a helper it returns false. The adapter item is
 * looked up at the position minus the header count.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CommonListFragment fragment;
    ListItemLongClickListener(CommonListFragment fragment) {this.fragment = fragment;}
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
        return fragment.lifecycleHelper != null ? fragment.lifecycleHelper.onItemSelected(index, fragment.adapter.getItem(index - fragment.listView.getHeaderViewsCount())) : false;
    }
}
