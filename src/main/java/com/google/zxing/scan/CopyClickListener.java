/*
 * Backs the copy button of the scanned-text dialog: it puts the text given at construction on the
 * clipboard, then resumes the camera scan.
 */
package com.google.zxing.scan;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.UiHelper;

class CopyClickListener implements BaseDialog.OnButtonClickListener {
    final ScanResultHandler handler;
    final String text;

    CopyClickListener(ScanResultHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    public void onBtnClick(View view) {
        UiHelper.copyText(this.handler.context, this.text);
        this.handler.resumeScanning();
    }
}
