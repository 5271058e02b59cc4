/*
 * Reacts to the attendance-tips share prompt: cancelling only logs an event, while a ready image
 * is logged, marks the share setting as done, and goes to the owner's shareBitmap for posting to
 * the friend circle.
 */
package com.zenleMex.checkin.attendance2;

import android.graphics.Bitmap;

import com.zenleMex.checkin.widget.ShareDialog;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;

class ShareResultListener implements ShareDialog.ShareDialogListener {
    final AttendanceDialogHelper owner;

    ShareResultListener(AttendanceDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        AnalyticsHelper.logEvent(owner.mActivity, "signin_record_noshare_v2");
    }

    @Override
    public void onShareImageReady(Bitmap image) {
        AnalyticsHelper.logEvent(owner.mActivity, "signin_record_sharewx_v2");
        AppSettings.setShareCheckinWx(true);
        owner.shareBitmap(image);
    }
}
