/*
 * Opens the camera QR scan screen on click.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.melvenix.android.util.AnalyticsHelper;

class GroupQRCodeScanListener implements View.OnClickListener {
    final GroupQRCodeActivity activity;

    GroupQRCodeScanListener(GroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the screen was opened for a group invite, the analytics user identifier is set
        // first; otherwise the scanner starts directly.
        if (activity.groupInvite) {
            AnalyticsHelper.setUserIdentifier("dialog_grp_scan_qrcode");
        }
        activity.startActivity(new Intent(activity, QrCodeCameraPreviewActivity.class));
    }
}
