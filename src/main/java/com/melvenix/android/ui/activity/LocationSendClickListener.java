/*
 * Runs the location picker's confirm button according to fromSource. SEND_LOCATION requests a map
 * screenshot with the activity as callback. MOBILE_SIGN finishes with finishWithResult(false). A
 * null or empty source finishes with true. Any other source finishes with false, but only when
 * hasLocation() reports a location.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.CommonUtils;

class LocationSendClickListener implements View.OnClickListener {
    final SelectLocationActivity locationActivity;

    LocationSendClickListener(SelectLocationActivity selectLocationActivity) {
        this.locationActivity = selectLocationActivity;
    }

    @Override
    public void onClick(View v) {
        if ("SEND_LOCATION".equals(locationActivity.fromSource)) {
            // A screenshot is requested only when no screenshot task exists or the current one has
            // stopped running, so a second tap cannot start another while one is in progress.
            if (locationActivity.screenshotTask == null || !locationActivity.screenshotTask.running) {
                if (null != locationActivity.aMap) {
                    locationActivity.aMap.getMapScreenShot(locationActivity);
                }
            }
        } else if ("MOBILE_SIGN".equals(locationActivity.fromSource)) {
            locationActivity.finishWithResult(false);
        } else {
            if (CommonUtils.isEmptyOrNull(locationActivity.fromSource)) {
                locationActivity.finishWithResult(true);
            } else {
                boolean hasLocation = locationActivity.hasLocation();
                if (!hasLocation) {
                    // Without a location the tap does nothing and the screen stays open.
                    return;
                }
                if (locationActivity.index == 0) {
                    locationActivity.finishWithResult(false);
                } else {
                    locationActivity.finishWithResult(false);
                }
            }
        }
    }
}
