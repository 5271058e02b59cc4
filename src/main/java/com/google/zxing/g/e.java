package com.google.zxing.g;

import android.content.Context;

import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * Scans an image file. A type 4 loader decodes it, then f passes the text on to NY.
 */
public class e implements com.google.zxing.l.QrCodeJob {

    com.google.zxing.l.QrCodeJobListener NY;

    com.google.zxing.scan.ScanResultHandler Oh;

    Context context;
    String filePath;
    String Le;

    public e(Context context, String filePath, String tag) {
        this.context = context;
        this.filePath = filePath;
        this.Le = tag;
        k(context, filePath);
    }

    // decodes the image file first, then hands the text on in f
    private void k(Context context, final String filePath) {
        // A blank path starts nothing, so the listener is never called.
        if (!StringUtil.isNullOrBlank(filePath)) {
            h.a(context, 4, filePath, Le).setListener(new f(this, context));
        }
    }

    @Override
    public void setListener(com.google.zxing.l.QrCodeJobListener listener) {
        this.NY = listener;
    }
}
