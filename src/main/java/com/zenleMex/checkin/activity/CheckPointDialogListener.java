package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CheckPointDialogListener implements BaseDialog.OnButtonClickListener {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointDialogListener(MoBileSignSetCheckPointActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View view) {
        // The delete dialog's confirm: onSaveClicked hands the point back as deleted (result 36).
        activity.onSaveClicked();
    }
}
