/*
 * Handles a tap that starts adding a check point. It builds a SignLocationConfig from the
 * activity's current address, feature name and coordinates, marks the request as an add, and opens
 * MoBileSignSetCheckPointActivity for a result.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.melvenix.android.util.ActivityNavigator;

class AddCheckPointClickListener implements View.OnClickListener {
    final MobileCheckPointManagmentActivity activity;

    AddCheckPointClickListener(MobileCheckPointManagmentActivity mobileCheckPointManagmentActivity) {
        this.activity = mobileCheckPointManagmentActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The "fromAdd" marker separates this path from the "fromEdit" marker that
        // CheckPointItemClickListener sends for existing items.
        bundle.putString("fromWhere", "fromAdd");
        SignLocationConfig checkPoint = new SignLocationConfig();
        checkPoint.address = this.activity.address;
        checkPoint.positionName = this.activity.featureName;
        checkPoint.lat = this.activity.mLat;
        checkPoint.lng = this.activity.mLon;
        bundle.putSerializable("setcheckpointinfokey", checkPoint);
        // Request code 38 is the same code the edit path uses, so both paths report back the same
        // way.
        ActivityNavigator.startActivityWithBundleForResult(this.activity, MoBileSignSetCheckPointActivity.class, bundle, 38);
    }
}
