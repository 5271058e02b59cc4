package com.google.zxing.scan;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.UiHelper;

class CopyClickListener implements BaseDialog.OnButtonClickListener {
    final ScanResultHandler handler;
    final String text;

    CopyClickListener(ScanResultHandler paramScanResultHandler, String text) {
        this.handler = paramScanResultHandler;
        this.text = text;
    }

    public void onBtnClick(View paramView) {
        UiHelper.copyText(this.handler.context, this.text);
        this.handler.resumeScanning();
    }
}
