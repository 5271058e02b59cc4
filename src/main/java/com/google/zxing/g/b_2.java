package com.google.zxing.g;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Runs a_2.b on the executor. NZ carries the bitmap from run to success, where it is passed to the
 * listener.
 */
class b_2 extends AsyncExecutor.Callback {

    final a_2 Od;
    final Context context;
    final String url;
    final int Oa;
    final int Ob;
    final Bitmap Oc;
    Bitmap NZ = null;

    b_2(a_2 generator, Context cxt, int size, int size2,String playloadString,Bitmap topRightBitmap) {
        super();
        this.Od = generator;
        this.context = cxt;
        this.Oa = size;
        this.Ob = size2;
        this.url = playloadString;
        this.Oc = topRightBitmap;
    }

    public void a(String param, AbsException exception) {
        this.Od.NY.onFailure("生成二维码失败" + exception.getMessage());
    }

    public void bV(String param) {
        // Type 1 marks a generated code. NZ may be null here.
        this.Od.NY.onSuccess(1, this.NZ);
    }

    public void bW(String param) throws AbsException {
        this.NZ = this.Od.b(context,Oa,Ob,url,Oc);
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
