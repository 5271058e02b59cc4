/*
 * Click handler that opens SearchLocationActivity for a result, hands it the activity's current
 * location, and logs a selectionsearch event.
 */
package com.zenleMex.checkin.activity;

import android.os.Bundle;
import android.view.View;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class SearchLaunchClickListener implements View.OnClickListener {
    final SelectLocationActivity activity;

    SearchLaunchClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        LocationInfo info = activity.location;
        // The location is stored as a Serializable under search_location_key, which is the key the
        // search screen must read it back from.
        data.putSerializable("search_location_key", info);
        // Request code 1 identifies this launch when the result comes back to
        // SelectLocationActivity.
        ActivityNavigator.startActivityWithBundleForResult(activity, SearchLocationActivity.class, data, 1);
        AnalyticsHelper.logEvent(activity, "selectionsearch");
    }
}
