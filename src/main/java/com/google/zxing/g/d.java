package com.google.zxing.g;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class d extends AsyncExecutor.Callback {

    final c_2 Og;
    final String Of;
    /**
     * Stays empty when the file cannot be loaded or holds no readable code, and success is
     * reported either way.
     */
    String Oe = "";

    d(c_2 generator, String file_path) {
        super();
        this.Og = generator;
        this.Of = file_path;
    }

    public void a(String param, AbsException exception) {
        this.Og.NY.onFailure(exception.getMessage());
    }

    public void bV(String param) {
        this.Og.NY.onSuccess(4, Oe);
    }

    public void bW(String param) throws AbsException {
        Bitmap bitmap = ImageUtils.loadBitmap(this.Og.context, Of);
        if(bitmap!=null){
            Result rst = com.google.zxing.f.a_2.t(bitmap);
            if(rst!=null){
                Oe = rst.getText();
            }else{
                Oe ="";
            }
            // The bitmap is not used after decoding, so its pixel memory is released here.
            bitmap.recycle();
        }
    }

    @Override
    public void fail(Object param, AbsException exception) {
        a((String) param, exception);
    }

    @Override
    public void run(Object param) throws AbsException {
        bW((String) param);
    }

    @Override
    public void success(Object param) {
        bV((String) param);
    }

}
