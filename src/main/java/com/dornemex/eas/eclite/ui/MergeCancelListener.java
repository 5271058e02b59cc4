package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * "Cancel" when only part of the selection can be merged: the selection stays as it is.
 */
class MergeCancelListener implements BaseDialog.OnButtonClickListener {
    final PublicAccountHistoryAdapter owner;

    MergeCancelListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onBtnClick(View view) {
        owner.notifyDataSetChanged();
    }
}
