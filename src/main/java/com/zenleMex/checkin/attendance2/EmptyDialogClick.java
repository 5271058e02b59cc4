/*
 * Dialog button listener that does nothing, used for the permission dialog's cancel button so that
 * pressing it triggers no further action.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmptyDialogClick implements BaseDialog.OnButtonClickListener {
    final CheckInFragment owner;

    EmptyDialogClick(CheckInFragment checkInFragment) {
        owner = checkInFragment;
    }

    @Override
    public void onBtnClick(View view) {
    }
}
