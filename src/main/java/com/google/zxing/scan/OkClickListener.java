/*
 * Backs the confirm button of the scanned-text dialog by simply resuming the camera scan.
 */
package com.google.zxing.scan;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class OkClickListener implements BaseDialog.OnButtonClickListener {
    final ScanResultHandler handler;

    OkClickListener(ScanResultHandler handler) {
        this.handler = handler;
    }

    public void onBtnClick(View view) {
        this.handler.resumeScanning();
    }
}
