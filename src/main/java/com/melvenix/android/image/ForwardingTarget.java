/*
 * Glide SimpleTarget that hands the decoded Bitmap and its animation to an ImageLoadCallback when
 * ready, and does nothing if the callback is null.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class ForwardingTarget extends SimpleTarget<Bitmap> {
    final ImageLoaderUtils.ImageLoadCallback callback;

    ForwardingTarget(ImageLoaderUtils.ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        if (callback != null) callback.onResourceReady(bitmap, glideAnimation);
    }
}
