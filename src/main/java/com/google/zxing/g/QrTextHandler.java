package com.google.zxing.g;

import android.content.Context;

public class QrTextHandler implements com.google.zxing.l.QrCodeJob {

    com.google.zxing.scan.ScanResultHandler scanResultHandler;

    /**
     * The text is handled in the constructor, before any listener exists. handled and
     * errorMessage keep the outcome for setListener().
     */
    boolean handled = false;

    public com.google.zxing.l.QrCodeJobListener listener;
    String errorMessage;
    private Context context;
    private String text;

    public QrTextHandler(String text, Context context, String tag) {
        this.context = context;
        this.text = text;
        scanResultHandler = new com.google.zxing.scan.ScanResultHandler(context, tag);
        handle(text);
    }

    private void handle(String text) {
        try {
            scanResultHandler.handleDecodedText(text, null);
            handled = true;
        } catch (Exception e) {
            handled = false;
            errorMessage = e.getMessage();
        }
    }

    // reports the stored outcome as soon as a listener is set
    @Override
    public void setListener(com.google.zxing.l.QrCodeJobListener listener) {
        this.listener = listener;
        if (handled) {
            // Type 2 carries the original text back.
            this.listener.onSuccess(2, text);
        } else {
            this.listener.onFailure(errorMessage);
        }
    }
}
