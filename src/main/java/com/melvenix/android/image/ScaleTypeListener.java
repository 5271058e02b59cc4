/*
 * Glide request listener that applies a chosen ScaleType to an ImageView only once the bitmap is
 * ready, and leaves the view's scale type unchanged on failure.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ScaleTypeListener implements RequestListener<String, Bitmap> {
    final ImageView view;
    final ImageView.ScaleType scaleType;

    ScaleTypeListener(ImageView view, ImageView.ScaleType scaleType) {
        this.view = view;
        this.scaleType = scaleType;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String model,
                     Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        view.setScaleType(scaleType);
        // Returning false lets Glide still deliver the bitmap to the target.
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false keeps Glide's normal error handling.
        return false;
    }
}
