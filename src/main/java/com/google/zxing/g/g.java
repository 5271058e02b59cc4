package com.google.zxing.g;

import android.content.Context;

public class g implements com.google.zxing.l.QrCodeJob {

    com.google.zxing.scan.ScanResultHandler Ok;

    /**
     * The text is handled in the constructor, before any listener exists. Mi and Ol keep the
     * outcome for a().
     */
    boolean Mi = false;

    public com.google.zxing.l.QrCodeJobListener NY;
    String Ol;
    private Context context;
    private String Oj;

    public g(String filePath, Context context, String tag) {
        this.context = context;
        this.Oj = filePath;
        Ok = new com.google.zxing.scan.ScanResultHandler(context, tag);
        bY(filePath);
    }

    private void bY(String filePath) {
        try {
            Ok.handleDecodedText(filePath, null);
            Mi = true;
        } catch (Exception e) {
            Mi = false;
            Ol = e.getMessage();
        }
    }

    // reports the stored outcome as soon as a listener is set
    @Override
    public void setListener(com.google.zxing.l.QrCodeJobListener listener) {
        this.NY = listener;
        if (Mi) {
            // Type 2 carries the original text back.
            this.NY.onSuccess(2, Oj);
        } else {
            this.NY.onFailure(Ol);
        }
    }
}
