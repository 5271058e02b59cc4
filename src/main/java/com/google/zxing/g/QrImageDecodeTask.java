/*
 * Loads an image file on an AsyncExecutor worker, decodes a QR code from it and reports the text
 * to the decoder's listener under type 4. run goes to decode, success to reportSuccess and fail to
 * reportFailure. text is written on the worker step and read in the success callback.
 */
package com.google.zxing.g;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class QrImageDecodeTask extends AsyncExecutor.Callback {

    final QrImageDecoder decoder;
    final String filePath;
    /**
     * Starts empty, so a file that gives no bitmap or no code still reports success with "".
     */
    String text = "";

    QrImageDecodeTask(QrImageDecoder decoder, String file_path) {
        super();
        this.decoder = decoder;
        this.filePath = file_path;
    }

    public void reportFailure(String param, AbsException exception) {
        // Only the exception's message reaches the listener.
        this.decoder.listener.onFailure(exception.getMessage());
    }

    public void reportSuccess(String param) {
        this.decoder.listener.onSuccess(4, text);
    }

    public void decode(String param) throws AbsException {
        Bitmap bitmap = ImageUtils.loadBitmap(this.decoder.context, filePath);
        if(bitmap!=null){
            Result rst = com.google.zxing.f.QrCodeHelper.decode(bitmap);
            if(rst!=null){
                text = rst.getText();
            }else{
                text ="";
            }
            // The bitmap is recycled once its text has been read, because it is no longer needed.
            bitmap.recycle();
        }
    }

    @Override
    public void fail(Object param, AbsException exception) {
        reportFailure((String) param, exception);
    }

    @Override
    public void run(Object param) throws AbsException {
        decode((String) param);
    }

    @Override
    public void success(Object param) {
        reportSuccess((String) param);
    }

}
