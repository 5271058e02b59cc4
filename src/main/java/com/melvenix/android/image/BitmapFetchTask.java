/*
 * Loads a URL as a full-size Bitmap through Glide inside an AsyncExecutor callback and forwards it
 * to a BitmapLoadCallback. run blocks on the FutureTarget and keeps the result in the bitmap
 * field. success then reports the bitmap or, when it is null, goes to fail, which sends onError
 * with an empty message.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.concurrent.ExecutionException;

final class BitmapFetchTask extends AsyncExecutor.Callback<Object> {
    final ImageLoaderUtils.BitmapLoadCallback callback;
    final String url;
    Bitmap bitmap = null;

    BitmapFetchTask(ImageLoaderUtils.BitmapLoadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void fail(Object data, AbsException e1) {
        if (callback != null) {
            callback.onError("");
        }
    }

    @Override
    public void run(Object data) throws AbsException {
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, requesting the image at its
        // own dimensions. target.get blocks until the load ends, so run must execute off the main
        // thread.
        FutureTarget<Bitmap> target = Glide.with(EContactApplication.getContext()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(Integer.MIN_VALUE, Integer.MIN_VALUE);
        try {
            // If the load is interrupted or fails, bitmap stays null and success reports it through fail.
            bitmap = target.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(Object data) {
        if (bitmap != null) {
            if (callback != null) callback.onBitmapLoaded(bitmap);
        } else {
            fail(data, null);
        }
    }
}
