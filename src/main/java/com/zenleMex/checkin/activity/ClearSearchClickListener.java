/*
 * Click handler for SearchLocationActivity that empties the searchInput text field by setting its
 * text to an empty string.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchLocationActivity activity;

    ClearSearchClickListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
