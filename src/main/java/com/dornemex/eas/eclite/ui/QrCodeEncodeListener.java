package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;

/**
 * Casts the result object to Bitmap and passes it to the presenter's view through onImage; bT does
 * nothing.
 */
class QrCodeEncodeListener implements com.google.zxing.l.b_2 {

    final QrCodeFetchCallback owner;

    QrCodeEncodeListener(QrCodeFetchCallback qrCodeFetchCallback) {
        this.owner = qrCodeFetchCallback;
    }

    @Override
    public void bT(String str) {
    }

    @Override
    public void c(int responseStatus, Object result) {
        Bitmap bitmap = (Bitmap) result;
        this.owner.owner.view.onImage(bitmap);
    }
}
