/*
 * A bitmap-typed ImageRequest whose cache-strategy and placeholder overrides go through apply
 * methods. Those methods call the ImageRequest setters and return this instance as
 * ImageRequestCompat, so a caller holding that type can keep chaining without casts.
 */
package com.melvenix.android.image;

import com.bumptech.glide.BitmapTypeRequest;

/**
 * Narrows the return types of the chained {@link ImageRequest} setters.
 */
public class ImageRequestCompat extends ImageRequest {
    private BitmapTypeRequest glideRequest;

    ImageRequestCompat(BitmapTypeRequest glideRequest) {
        super(glideRequest);
        this.glideRequest = glideRequest;
    }

    @Override
    public ImageRequest setCacheStrategy(CacheStrategy strategy) {
        return this.applyCacheStrategy(strategy);
    }

    public ImageRequestCompat applyCacheStrategy(CacheStrategy strategy) {
        super.setCacheStrategy(strategy);
        return this;
    }

    @Override
    public ImageRequest setPlaceholder(int resId) {
        return this.applyPlaceholder(resId);
    }

    public ImageRequestCompat applyPlaceholder(int resId) {
        super.setPlaceholder(resId);
        return this;
    }

}
