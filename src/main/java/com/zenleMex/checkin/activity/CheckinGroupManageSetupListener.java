package com.zenleMex.checkin.activity;

import android.view.View;

/**
 * Title bar right button of the group manager: opens the advanced attendance settings.
 */
class CheckinGroupManageSetupListener implements View.OnClickListener {

    final CheckinGroupManageActivity activity;

    CheckinGroupManageSetupListener(CheckinGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckinGroupSetupActivity.start(activity);
    }
}
