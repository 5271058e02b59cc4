/*
 * Dialog button listener bound to WifiSignRelevanceActivity. It keeps the activity reference, and
 * its click handler has an empty body.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class WifiRelevanceCancelListener implements BaseDialog.OnButtonClickListener {
    final WifiSignRelevanceActivity activity;

    WifiRelevanceCancelListener(WifiSignRelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View button) {

    }
}
