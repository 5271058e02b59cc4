/*
 * Confirm handler for the check-point screen. When the screen was opened with "fromAdd", it
 * returns RESULT_OK with withId(null) under "setcheckpointinfokey". In every case the screen then
 * finishes.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.view.View;

class SetCheckPointConfirmListener implements View.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    SetCheckPointConfirmListener(MoBileSignSetCheckPointActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if ("fromAdd".equals(activity.fromWhere)) {
            activity.setResult(-1, intent);
            intent.putExtra("setcheckpointinfokey", activity.withId(null));
        }
        activity.finish();
    }
}
