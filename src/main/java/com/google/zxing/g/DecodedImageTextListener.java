/*
 * Receives the outcome of the type 4 image decode that QrImageScanner starts, and turns it into a
 * type 3 report on the scanner's own listener. Failures pass straight through. Decoded text is
 * first handed to a ScanResultHandler, which is stored on the scanner.
 */
package com.google.zxing.g;

import android.content.Context;

import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class DecodedImageTextListener implements com.google.zxing.l.QrCodeJobListener {

    final QrImageScanner scanner;
    final Context context;

    DecodedImageTextListener(QrImageScanner owner, Context context) {
        this.scanner = owner;
        this.context = context;
    }

    @Override
    public void onFailure(String message) {
        scanner.listener.onFailure(message);
    }

    @Override
    public void onSuccess(int type, Object result) {
        // When nothing can be read, QrImageDecodeTask reports an empty string, which is blank and
        // takes the else branch.
        String text = result.toString();
        if (!StringUtil.isNullOrBlank(text)) {
            // A blank tag falls back to the fixed local-image tag.
            if (StringUtil.isNullOrBlank(scanner.tag))
                scanner.scanResultHandler = new com.google.zxing.scan.ScanResultHandler(context, "IS_FROM_SCAN_LOCAL_IMAGE");
            else {
                scanner.scanResultHandler = new com.google.zxing.scan.ScanResultHandler(context, scanner.tag);
            }
            scanner.scanResultHandler.handleDecodedText(result.toString(), null);
            scanner.listener.onSuccess(3, result);
        } else {
            ToastUtils.showToast(context, "当前图片不是二维码图片");
            // A picture without a code still reports type 3, carrying this message in place of
            // decoded text.
            scanner.listener.onSuccess(3, "当前图片不是二维码图片");
        }
    }
}
