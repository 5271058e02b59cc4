/*
 * Runs QrCodeGenerator's bitmap building as an AsyncExecutor callback. run builds the bitmap, then
 * success or fail reports to the generator's listener.
 */
package com.google.zxing.g;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Runs QrCodeGenerator.generate on the executor. The bitmap field carries the result from run to
 * success, where it is passed to the listener.
 */
class QrCodeGenerateTask extends AsyncExecutor.Callback {

    final QrCodeGenerator generator;
    final Context context;
    final String url;
    final int size;
    final int size2;
    final Bitmap topRightBitmap;
    Bitmap bitmap = null;

    QrCodeGenerateTask(QrCodeGenerator generator, Context cxt, int size, int size2,String playloadString,Bitmap topRightBitmap) {
        super();
        this.generator = generator;
        this.context = cxt;
        this.size = size;
        this.size2 = size2;
        this.url = playloadString;
        this.topRightBitmap = topRightBitmap;
    }

    public void reportFailure(String param, AbsException exception) {
        // The listener is read from the generator when the report runs, so a listener set after
        // the task started is still used.
        this.generator.listener.onFailure("生成二维码失败" + exception.getMessage());
    }

    public void reportSuccess(String param) {
        // Type 1 marks a generated code. bitmap may be null here.
        this.generator.listener.onSuccess(1, this.bitmap);
    }

    public void generate(String param) throws AbsException {
        // generate catches WriterException itself and returns null. An encoding error therefore
        // ends in success with a null bitmap, not in fail.
        this.bitmap = this.generator.generate(context,size,size2,url,topRightBitmap);
    }

    @Override
    public void fail(Object param, AbsException exception) {
        reportFailure((String) param, exception);
    }

    @Override
    public void run(Object param) throws AbsException {
        generate((String) param);
    }

    @Override
    public void success(Object param) {
        reportSuccess((String) param);
    }

}
