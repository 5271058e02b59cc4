/*
 * Handles a tap on one check point row. If the management screen was opened with fromWhere "pic",
 * the tapped check point goes back to the caller and the screen closes. Otherwise the check point
 * opens for editing in MoBileSignSetCheckPointActivity.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.melvenix.android.util.ActivityNavigator;

class CheckPointItemClickListener implements View.OnClickListener {
    final MobileCheckPointManagmentActivity.CheckPointAdapter adapter;
    final SignLocationConfig checkPoint;

    CheckPointItemClickListener(MobileCheckPointManagmentActivity.CheckPointAdapter checkPointAdapter, SignLocationConfig signLocationConfig) {
        this.adapter = checkPointAdapter;
        this.checkPoint = signLocationConfig;
    }

    @Override
    public void onClick(View v) {
        // The constant comes first in equals, so a null fromWhere simply falls through to the edit
        // path.
        if ("pic".equals(this.adapter.activity.fromWhere)) {
            Intent intent = new Intent();
            intent.putExtra("pic_featurename", this.checkPoint);
            this.adapter.activity.setResult(-1, intent);
            this.adapter.activity.finish();
            // Returning here stops the edit screen from also starting after finish.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromWhere", "fromEdit");
        bundle.putSerializable("setcheckpointinfokey", this.checkPoint);
        // Uses the same request code 38 as the add path, so both paths return through one result
        // code.
        ActivityNavigator.startActivityWithBundleForResult(this.adapter.activity, MoBileSignSetCheckPointActivity.class, bundle, 38);
    }
}
