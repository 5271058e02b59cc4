/*
 * Handles a tap on the footer tab menu by marking the tapped position as selected when it differs
 * from the current one. It then switches the shown fragment to that position.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class HomeMainTabItemClickListener implements AdapterView.OnItemClickListener {
    final HomeMainFragmentActivity activity;

    HomeMainTabItemClickListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((position != activity.footerMenuAdapter.getSelectedIndex()) && (activity.footerMenuAdapter != null)) {
            activity.footerMenuAdapter.setSelectedIndex(position);
        }
        activity.switchFragment(position);
    }
}
