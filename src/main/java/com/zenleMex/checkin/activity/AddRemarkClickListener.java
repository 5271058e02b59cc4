/*
 * Click handler that hands a tap to the remark screen's onFinishSelected, the same call
 * RemarkSaveClickListener makes.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class AddRemarkClickListener implements View.OnClickListener {


    final MobileSignAddRemarkActivity activity;

    AddRemarkClickListener(MobileSignAddRemarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFinishSelected();
    }
}
