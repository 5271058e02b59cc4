/*
 * Empties the remark field on click; the activity stays open and no result is set.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class RemarkClearClickListener implements View.OnClickListener {

    final MobileSignPointRemarkActivity activity;

    RemarkClearClickListener(MobileSignPointRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.remarkEdit.setText("");
    }
}
