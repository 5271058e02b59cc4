/*
 * Click handler that closes SearchLocationActivity; it sets no result.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class LocationSearchCloseListener implements View.OnClickListener {

    final SearchLocationActivity activity;

    LocationSearchCloseListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
