package com.google.zxing.scan;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class OkClickListener implements BaseDialog.OnButtonClickListener {
    final ScanResultHandler handler;

    OkClickListener(ScanResultHandler paramScanResultHandler) {
        this.handler = paramScanResultHandler;
    }

    public void onBtnClick(View paramView) {
        this.handler.resumeScanning();
    }
}
