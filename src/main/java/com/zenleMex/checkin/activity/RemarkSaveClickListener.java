/*
 * Save button handler that hands the tap to the remark screen's onFinishSelected, the same call
 * AddRemarkClickListener makes.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class RemarkSaveClickListener implements View.OnClickListener {


    final MobileSignAddRemarkActivity activity;

    RemarkSaveClickListener(MobileSignAddRemarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFinishSelected();
    }
}
