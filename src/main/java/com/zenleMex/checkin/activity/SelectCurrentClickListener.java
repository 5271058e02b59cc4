/*
 * Click handler that finishes SelectLocationActivity with the location at the selected index. It
 * does nothing when locations is null or has no entry at index.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class SelectCurrentClickListener implements View.OnClickListener {
    final SelectLocationActivity activity;

    SelectCurrentClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locations != null && activity.locations.size() > activity.index) {
            activity.finishWithSign(null, false, activity.locations.get(activity.index));
        }
    }
}
