package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;

/**
 * Casts the result object to Bitmap and passes it to the presenter's view through onImage;
 * onFailure does nothing.
 */
class QrCodeEncodeListener implements com.google.zxing.l.QrCodeJobListener {

    final QrCodeFetchCallback owner;

    QrCodeEncodeListener(QrCodeFetchCallback qrCodeFetchCallback) {
        this.owner = qrCodeFetchCallback;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(int type, Object result) {
        Bitmap bitmap = (Bitmap) result;
        this.owner.owner.view.onImage(bitmap);
    }
}
