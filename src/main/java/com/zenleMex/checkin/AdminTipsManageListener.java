/*
 * Manage button of the admin tips dialog: it opens MobileCheckInManageActivity with true,
 * dismisses the dialog and sets NeedShowSignGroupTips to false, the same setting the close button
 * clears.
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenleMex.checkin.activity.MobileCheckInManageActivity;
import com.melvenix.android.base2.AppConfig;

final class AdminTipsManageListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    AdminTipsManageListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobileCheckInManageActivity.start(activity, true);
        dialog.dismiss();
        AppConfig.AppSettings.setNeedShowSignGroupTips(false);
    }
}
