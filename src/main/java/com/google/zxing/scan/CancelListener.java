/*
 * Resumes the camera scan when the scanned-text dialog is dismissed by cancelling rather than by a
 * button.
 */
package com.google.zxing.scan;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final ScanResultHandler handler;

    CancelListener(ScanResultHandler handler) {
        this.handler = handler;
    }

    public void onCancel(DialogInterface dialog) {
        this.handler.resumeScanning();
    }
}
