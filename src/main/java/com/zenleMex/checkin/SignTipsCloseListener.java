/*
 * Left button of the sign tips dialog: it dismisses the dialog and sets NeedShowSignTips to false,
 * as the guide button also does.
 */
package com.zenleMex.checkin;

import android.app.Dialog;
import android.view.View;

import com.melvenix.android.base2.AppConfig;

final class SignTipsCloseListener implements View.OnClickListener {
    final Dialog dialog;

    SignTipsCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppConfig.AppSettings.setNeedShowSignTips(false);
    }
}
