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
        // Dialog button that saves the check point through the activity's onSaveClicked.
        activity.onSaveClicked();
    }
}
