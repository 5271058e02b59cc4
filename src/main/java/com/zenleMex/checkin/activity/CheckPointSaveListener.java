package com.zenleMex.checkin.activity;

import android.view.View;

/**
 * Title bar right button of the check point editor: validates and saves the point.
 */
class CheckPointSaveListener implements View.OnClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointSaveListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
