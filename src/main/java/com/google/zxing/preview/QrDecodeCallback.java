package com.google.zxing.preview;

import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;

class QrDecodeCallback implements com.google.zxing.l.b_2 {
    final QrCodeCameraPreviewActivity activity;

    QrDecodeCallback(QrCodeCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bT(String str) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(this.activity, "二维码识别失败");
    }

    @Override
    public void c(int i, Object obj) {
        LoadingDialog.getInstance().dismiss();
    }
}
