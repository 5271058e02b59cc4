/*
 * Cancel handler on the remark screen; it calls onConfirmClick, exactly as RemarkBackListener
 * does, rather than doing anything itself.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class RemarkCancelListener implements View.OnClickListener {
    final MobileSignAddRemarkActivity activity;

    RemarkCancelListener(MobileSignAddRemarkActivity mobileSignAddRemarkActivity) {
        this.activity = mobileSignAddRemarkActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onConfirmClick();
    }
}
