/*
 * Logs an analytics event and sets the sign-know dialog setting to false when the dialog's confirm
 * button is pressed.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;

class NoPhotoListener implements BaseDialog.OnButtonClickListener {
    final AttendanceDialogHelper owner;

    NoPhotoListener(AttendanceDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onBtnClick(View v) {
        // 设置拍照弹出框已知 保存标记
        AnalyticsHelper.logEvent(owner.mActivity, "signin_nol_photo");
        AppSettings.setSignKnowDialog(false);
    }
}
