/*
 * Image-load callbacks for one gallery page drive the shared "original picture" button and may
 * swap in the loaded bitmap. Every update is gated by isShown(), so a load for a page the user has
 * left changes nothing on screen. The ready flag links two callbacks: onResourceReady sets it, and
 * onLoadStop reads it to decide whether to reset the button.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;

/**
 * Loading the original of the image at position: the "original picture" button shows the
 * percentage loaded, and the loaded picture replaces the one on screen if that page is still
 * shown.
 */
class ImageLoadProgressListener implements ImageLoaderUtils.ImageLoadCallback {
    final MultiImagesFrameActivity activity;
    final int position;
    final String url;
    final ImageView imageView;
    private boolean ready = false;

    ImageLoadProgressListener(MultiImagesFrameActivity activity, int position, String url, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.url = url;
        this.imageView = imageView;
    }

    /**
     * All pages share one button, so updates go through only while the activity is alive and the
     * current gallery item equals this listener's position.
     */
    private boolean isShown() {
        return !activity.isFinishing() && activity.galleryView.getCurrentItem() == position;
    }

    @Override
    public void onLoadStart() {
        if (isShown()) {
            activity.galleryView.originalButton.setText("0%");
            activity.galleryView.originalButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(long finished, long total) {
        // If the total is unknown or zero the label is left as is, which also avoids dividing by
        // zero. The product is taken in long before dividing, so 512 of 2048 gives 51200 / 2048 =
        // 25, shown as "25%".
        if (total > 0 && isShown()) {
            activity.galleryView.originalButton.setText((int) (finished * 100 / total) + "%");
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The flag is set before the visibility check, so a load that finishes off screen still
        // stops onLoadStop from resetting the button.
        ready = true;
        if (isShown()) {
            // With no target view, only the button is hidden.
            if (imageView != null) {
                imageView.setImageBitmap(resource);
            }
            activity.galleryView.originalButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadStop() {
        // Stopped without a picture: the button offers the original again.
        if (!ready) {
            onLoadReset();
        }
    }

    @Override
    public void onLoadReset() {
        if (isShown()) {
            activity.galleryView.originalButton.setText(activity.getString(R.string.look_original_picture));
        }
    }
}
