/*
 * Calls sendStatus and then re-enables the title bar's right button, in that order, ignoring the
 * clicked view.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class StatusRefreshClickListener implements View.OnClickListener {
    final StatusNewActivity activity;

    StatusRefreshClickListener(StatusNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendStatus();
        this.activity.mTitleBar.setRightBtnEnable(true);
    }
}
