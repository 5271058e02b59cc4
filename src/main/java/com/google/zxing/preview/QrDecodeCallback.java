package com.google.zxing.preview;

import com.google.zxing.decode.DecodeCallback;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;

class QrDecodeCallback implements DecodeCallback {
    final QrCodeCameraPreviewActivity activity;

    QrDecodeCallback(QrCodeCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String str) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(this.activity, "二维码识别失败");
    }

    @Override
    public void onSuccess(int i, Object obj) {
        LoadingDialog.getInstance().dismiss();
    }
}
