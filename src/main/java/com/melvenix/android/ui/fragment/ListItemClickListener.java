/*
 * Forwards a row click to the fragment's lifecycleHelper when one is set. It passes the raw
 * position and the adapter item found by subtracting the header views, which ListView positions
 * include.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CommonListFragment fragment;
    ListItemClickListener(CommonListFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (fragment.lifecycleHelper != null) {
            fragment.lifecycleHelper.onItemChanged(index, fragment.adapter.getItem(index - fragment.listView.getHeaderViewsCount()));
        }
    }
}
