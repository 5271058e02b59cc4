/*
 * When the attached dialog is dismissed, the map screen's onLocationIdle runs. MapLocationCallback
 * makes the same call after a location fix or a location error.
 */
package com.zenleMex.checkin.activity;

import android.content.DialogInterface;

class MapDismissListener implements DialogInterface.OnDismissListener {

    final com.zenleMex.checkin.activity.MobileSetCheckPointMapActivity activity;

    MapDismissListener(MobileSetCheckPointMapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        activity.onLocationIdle();
    }
}
