/*
 * Wraps a Glide drawable request so that the cache-strategy and placeholder setters can be
 * chained. Each override delegates to an apply method, which runs the base ImageRequest setter and
 * returns this same instance typed as BitmapImageRequest.
 */
package com.melvenix.android.image;

import com.bumptech.glide.DrawableTypeRequest;

/**
 * Proxies the Glide request API.
 */
public class BitmapImageRequest extends ImageRequest {
    private DrawableTypeRequest requestManager;

    BitmapImageRequest(DrawableTypeRequest requestManager) {
        super(requestManager);
        this.requestManager = requestManager;
    }

    @Override
    public ImageRequest setCacheStrategy(CacheStrategy strategy) {
        return this.applyCacheStrategy(strategy);
    }

    public BitmapImageRequest applyCacheStrategy(CacheStrategy strategy) {
        super.setCacheStrategy(strategy);
        return this;
    }

    @Override
    public ImageRequest setPlaceholder(int resId) {
        return this.applyPlaceholder(resId);
    }

    public BitmapImageRequest applyPlaceholder(int imageId) {
        super.setPlaceholder(imageId);
        return this;
    }


}
