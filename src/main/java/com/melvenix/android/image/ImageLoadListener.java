/*
 * Glide request listener that reports the outcome for one URL and ImageView to an
 * ImageLoadingListener: success goes to onLoadingComplete and any exception to onLoadingCancelled.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImageLoadListener implements RequestListener<String, Bitmap> {
    final com.melvenix.android.glide.cache.ImageLoadingListener callback;
    final String url;
    final ImageView view;

    ImageLoadListener(com.melvenix.android.glide.cache.ImageLoadingListener callback, String url, ImageView view) {
        this.callback = callback;
        this.url = url;
        this.view = view;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String model,
                     Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // callback is used without a null check, so it must be non-null.
        callback.onLoadingComplete(url, view, bitmap);
        // Returning false lets Glide still set the bitmap on the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
        callback.onLoadingCancelled(url, view);
        // Returning false keeps Glide's normal failure handling, such as an error placeholder.
        return false;
    }
}
