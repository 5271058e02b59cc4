/*
 * Glide listener for bitmap requests that hides the touch view's progress layout once the load
 * ends, whether it succeeded or failed.
 */
package ru.truba.touchgallery.TouchView;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class HideLoadingBitmapListener implements RequestListener<String, Bitmap> {
    final KDUrlTouchImageView touchView;

    HideLoadingBitmapListener(KDUrlTouchImageView kdUrlTouchImageView) {
        touchView = kdUrlTouchImageView;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        touchView.progressLayout.setVisibility(View.GONE);
        // Returning false leaves Glide to deliver the bitmap to the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target,
                     boolean isFirstResource) {
        touchView.progressLayout.setVisibility(View.GONE);
        // False here too, so Glide still passes the failure on to the target.
        return false;
    }
}
