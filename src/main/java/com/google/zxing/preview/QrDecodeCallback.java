/*
 * Listener for a QR decoding job on the camera preview screen: both outcomes dismiss the shared
 * loading dialog, and a failure also shows a fixed toast.
 */
package com.google.zxing.preview;

import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;

class QrDecodeCallback implements com.google.zxing.l.QrCodeJobListener {
    final QrCodeCameraPreviewActivity activity;

    QrDecodeCallback(QrCodeCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(this.activity, "二维码识别失败");
    }

    /**
     * The decoded type and result are ignored here.
     */
    @Override
    public void onSuccess(int type, Object result) {
        LoadingDialog.getInstance().dismiss();
    }
}
