/*
 * Gives a dialog button a listener whose click does nothing.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class NoopButtonListener implements BaseDialog.OnButtonClickListener {
    final SignGroupManagePresenter owner;

    NoopButtonListener(SignGroupManagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onBtnClick(View v) {
        // nothing to do here
    }
}
