/*
 * Drawable-request counterpart of the bitmap listener: the progress layout is hidden in both the
 * success and the failure callback, so the indicator disappears however the request ends.
 */
package ru.truba.touchgallery.TouchView;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class HideLoadingDrawableListener implements RequestListener<String, GlideDrawable> {
    final KDUrlTouchImageView touchView;

    HideLoadingDrawableListener(KDUrlTouchImageView kdUrlTouchImageView) {
        touchView = kdUrlTouchImageView;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        touchView.progressLayout.setVisibility(View.GONE);
        // Returning false keeps Glide's normal path, in which the target receives the drawable.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        touchView.progressLayout.setVisibility(View.GONE);
        // False lets Glide go on to report the failure to the target.
        return false;
    }
}
