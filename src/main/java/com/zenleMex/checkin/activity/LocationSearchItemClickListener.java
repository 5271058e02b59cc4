/*
 * Selects a tapped search result. It records the index on both the activity and the adapter, hides
 * the keyboard, and finishes through finishWithResult with that location.
 */
package com.zenleMex.checkin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.UiHelper;

class LocationSearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchLocationActivity activity;

    LocationSearchItemClickListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond locations.size() are ignored, so clicking any extra row yields no
        // result.
        if (position < activity.locations.size()) {
            activity.index = position;
            activity.adapter.setSelectedIndex(position);
            UiHelper.hideKeyboard(activity);
            activity.finishWithResult(activity.locations.get(position));
        }
    }
}
