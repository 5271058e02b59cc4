/*
 * Begins decoding an image file as soon as it is constructed. It hands itself to a
 * QrImageDecodeTask, which reads its context and listener.
 */
package com.google.zxing.g;

import android.content.Context;

import com.melvenix.android.network.AsyncExecutor;

public class QrImageDecoder implements com.google.zxing.l.QrCodeJob {

    public com.google.zxing.l.QrCodeJobListener listener;

    Context context;

    String filePath;

    public QrImageDecoder(Context context, String file_path) {
        // Both fields are set before decode runs, because the task reads decoder.context.
        this.context = context;
        this.filePath = file_path;
        decode(file_path);
    }

    private void decode(String file_path) {
        QrImageDecodeTask task = new QrImageDecodeTask(this,file_path);
        AsyncExecutor.executeDefault(null, task);
    }

    @Override
    public void setListener(com.google.zxing.l.QrCodeJobListener listener) {
       this.listener = listener;
    }
}
