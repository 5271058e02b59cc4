/*
 * Forwards a tapped row position on NetworkAllFragment's list to onNetworkItemClick unchanged,
 * without subtracting any header rows.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class NetworkItemClickListener implements AdapterView.OnItemClickListener {
    final NetworkAllFragment fragment;

    NetworkItemClickListener(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        fragment.onNetworkItemClick(position);
    }
}
