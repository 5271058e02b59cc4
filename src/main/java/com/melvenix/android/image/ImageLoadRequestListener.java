/*
 * Adapts a Glide RequestListener to an ImageLoadingListener, passing along the URL and view
 * captured at construction rather than the ones Glide supplies. Success maps to onLoadingComplete
 * with the bitmap, and failure maps to onLoadingCancelled. Both return false, so Glide still goes
 * on to set the resource or the error drawable on the target itself.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.melvenix.android.glide.cache.ImageLoadingListener;

/**
 * Forwards Glide request results to an {@link ImageLoadingListener}.
 */
final class ImageLoadRequestListener implements RequestListener<String, Bitmap> {
    final ImageLoadingListener imageListener;
    final String imageUrl;

    final ImageView imageView;

    ImageLoadRequestListener(ImageLoadingListener listener, String url, ImageView imageView) {
        this.imageListener = listener;
        this.imageUrl = url;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        imageListener.onLoadingComplete(imageUrl, imageView, resource);
        return false;
    }

    @Override
    public boolean onException(Exception e, String url, Target<Bitmap> target, boolean isFirstResource) {
        imageListener.onLoadingCancelled(imageUrl, imageView);
        return false;
    }

}
