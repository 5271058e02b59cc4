/*
 * Button handler that dismisses the set-password activity's current dialog when its button is
 * tapped.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class DialogDismissListener implements BaseDialog.OnButtonClickListener {
    final ECSetPwdActivity activity;

    DialogDismissListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        activity.dialog.dismiss();
    }
}
