/*
 * Dialog button listener that removes one point from CheckinGroupAddAndModifyActivity. The point's
 * position is fixed when the listener is built and is passed to removePoint on click.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class DeleteGroupDialogListener implements BaseDialog.OnButtonClickListener {
    final CheckinGroupAddAndModifyActivity activity;
    final int position;

    DeleteGroupDialogListener(CheckinGroupAddAndModifyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBtnClick(View button) {
        activity.removePoint(position);
    }
}
