/*
 * Dialog button handler that performs no action when pressed; the stored activity reference is
 * never read.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ReminderEmptyDialogListener implements BaseDialog.OnButtonClickListener {

    final MobileSignReminderActivity activity;

    ReminderEmptyDialogListener(MobileSignReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {

    }
}
