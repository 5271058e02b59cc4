/*
 * Item click handler for the location list in SelectLocationActivity. It records the tapped row as
 * the selected index and makes the adapter redraw with that row marked.
 */
package com.zenleMex.checkin.activity;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SelectLocationActivity activity;

    ListItemClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past locations.size() are ignored, so a tap there leaves index and the
        // highlight unchanged.
        if (position < activity.locations.size()) {
            activity.index = position;

            activity.adapter.setSelectedIndex(position);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
