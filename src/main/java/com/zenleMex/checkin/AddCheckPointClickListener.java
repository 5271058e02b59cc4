/*
 * Opens the check-point setup screen filled in with the coordinates and feature name of the
 * clicked row, after collapsing the adapter's open menu, and logs an analytics event.
 */
package com.zenleMex.checkin;

import android.os.Bundle;
import android.view.View;

import com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class AddCheckPointClickListener implements View.OnClickListener {
    final CheckInAdapter.CheckInItemHolder holder;
    final int position;

    AddCheckPointClickListener(CheckInAdapter.CheckInItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.collapseMenu();
        Bundle bundle = new Bundle();
        SignLocationConfig setcheckpointinfo = new SignLocationConfig();
        // All three fields are read from the row at the position stored when the listener was
        // built, so that position must still index the adapter's list at click time.
        setcheckpointinfo.lat = holder.adapter.list.get(position).latitude;
        setcheckpointinfo.lng = holder.adapter.list.get(position).longitude;
        setcheckpointinfo.positionName = holder.adapter.list.get(position).featureName;
        // The target activity must read these values back under the same two keys.
        bundle.putString("fromWhere", "fromAdd");
        bundle.putSerializable("setcheckpointinfokey", setcheckpointinfo);
        ActivityNavigator.startActivityWithBundle(holder.adapter.context, MoBileSignSetCheckPointActivity.class, bundle);
        AnalyticsHelper.logEvent(holder.adapter.context, "signin_record_set");
    }
}
