package com.google.zxing.g;

import android.content.Context;

import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * Scans an image file. A type 4 loader decodes it, then DecodedImageTextListener passes the text
 * on to the listener.
 */
public class QrImageScanner implements com.google.zxing.l.QrCodeJob {

    com.google.zxing.l.QrCodeJobListener listener;

    com.google.zxing.scan.ScanResultHandler scanResultHandler;

    Context context;
    String filePath;
    String tag;

    public QrImageScanner(Context context, String filePath, String tag) {
        this.context = context;
        this.filePath = filePath;
        this.tag = tag;
        scan(context, filePath);
    }

    // decodes the image file first, then hands the text on in DecodedImageTextListener
    private void scan(Context context, final String filePath) {
        // A blank path starts nothing, so the listener is never called.
        if (!StringUtil.isNullOrBlank(filePath)) {
            QrCodeJobFactory.create(context, 4, filePath, tag).setListener(new DecodedImageTextListener(this, context));
        }
    }

    @Override
    public void setListener(com.google.zxing.l.QrCodeJobListener listener) {
        this.listener = listener;
    }
}
