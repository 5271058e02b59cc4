/*
 * Close button of the admin tips dialog: it dismisses the dialog and sets the
 * NeedShowSignGroupTips setting to false.
 */
package com.zenleMex.checkin;

import android.app.Dialog;
import android.view.View;

import com.melvenix.android.base2.AppConfig;

final class AdminTipsCloseListener implements View.OnClickListener {
    final Dialog dialog;

    AdminTipsCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppConfig.AppSettings.setNeedShowSignGroupTips(false);
    }
}
