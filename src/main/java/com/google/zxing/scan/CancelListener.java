package com.google.zxing.scan;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final ScanResultHandler handler;

    CancelListener(ScanResultHandler paramScanResultHandler) {
        this.handler = paramScanResultHandler;
    }

    public void onCancel(DialogInterface paramDialogInterface) {
        this.handler.resumeScanning();
    }
}
