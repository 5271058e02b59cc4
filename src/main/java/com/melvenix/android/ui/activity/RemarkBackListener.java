/*
 * Back button handler on the remark screen; it calls onConfirmClick, the same method
 * RemarkCancelListener calls.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class RemarkBackListener implements View.OnClickListener {
    final MobileSignAddRemarkActivity activity;

    RemarkBackListener(MobileSignAddRemarkActivity mobileSignAddRemarkActivity) {
        this.activity = mobileSignAddRemarkActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onConfirmClick();
    }
}
