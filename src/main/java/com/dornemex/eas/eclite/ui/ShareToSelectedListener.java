/*
 * A BaseDialog button listener whose click only calls activity.shareToSelected, passing no state
 * of its own.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ShareToSelectedListener implements BaseDialog.OnButtonClickListener {
    final PersonContactsSelectActivity activity;

    ShareToSelectedListener(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onBtnClick(View view) {
        activity.shareToSelected();
    }
}
