/*
 * A Glide target that, once a drawable has loaded, resizes an ImageView's layout params to match
 * the drawable's aspect ratio. It then reports the original and new sizes to an optional
 * ImageSizeCallback. The raw onResourceReady casts the resource to GlideDrawable and forwards it
 * to applyDrawableSize. There, fitHeight chooses whether the current height or the current width
 * is kept. The target never sets the drawable on the view; only the view's layout size changes.
 */
package com.melvenix.android.image;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

final class DrawableSizeTarget extends SimpleTarget {
    final ImageView imageView;
    final ImageLoaderUtils.ImageSizeCallback sizeCallback;

    DrawableSizeTarget(ImageView imageView, boolean fitHeight, ImageLoaderUtils.ImageSizeCallback callback) {
        super();
        this.imageView = imageView;
        this.fithHeight = fitHeight;
        this.sizeCallback = callback;
    }

    final boolean fithHeight;

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        applyDrawableSize((GlideDrawable) resource, glideAnimation);
    }

    /**
     * Resizes the view to the drawable's aspect ratio, keeping either its height or its width.
     */
    public void applyDrawableSize(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        int srcWidth = resource.getIntrinsicWidth();
        int srcHeight = resource.getIntrinsicHeight();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int paramsWidth, paramsHeight;
        // Example: with fitHeight, a params.height of 200 and a 400x300 source give a width of
        // 200*400/300 = 266 after the int cast. Without fitHeight, a params.width of 300 with the
        // same source gives a height of 300*300/400 = 225.
        if (fithHeight) {
            paramsWidth = (int) ((params.height * srcWidth * 1.0f) / srcHeight);
            paramsHeight = params.height;
        } else {
            paramsWidth = params.width;
            paramsHeight = (int) ((params.width * srcHeight * 1.0f) / srcWidth);
        }
        params.width = paramsWidth;
        params.height = paramsHeight;
        imageView.setLayoutParams(params);
        imageView.layout(0, 0, 0, 0);

        if (sizeCallback != null) {
            sizeCallback.onImageSized(srcWidth, srcHeight, paramsWidth, paramsHeight);
        }
    }

}
