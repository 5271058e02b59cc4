package com.google.zxing.g;

import android.content.Context;

import com.melvenix.android.network.AsyncExecutor;

/**
 * Reads the text of a code from the image at filePath on a background task started by the
 * constructor. The text is reported with type 4.
 */
public class c_2 implements com.google.zxing.l.QrCodeJob {

    public com.google.zxing.l.QrCodeJobListener NY;

    Context context;

    String filePath;

    public c_2(Context context, String file_path) {
        this.context = context;
        this.filePath = file_path;
        bX(file_path);
    }

    private void bX(String file_path) {
        d task = new d(this,file_path);
        AsyncExecutor.executeDefault(null, task);
    }

    @Override
    public void setListener(com.google.zxing.l.QrCodeJobListener listener) {
       this.NY = listener;
    }
}
