package com.melvenix.android.image;

import android.widget.ImageView;

/**
 * 图片loadTask的代理类,简化了GLide的使用
 */
public class ImageRequest implements Cloneable {
    private com.bumptech.glide.GenericRequestBuilder requestBuilder;
    /**
     * Records whether setCacheStrategy ran, so into() applies the SOURCE constant only as a
     * fallback and never overrides an explicit choice.
     */
    private boolean strategyApplied;

    ImageRequest(com.bumptech.glide.GenericRequestBuilder requestBuilder) {
        this.strategyApplied = false;
        this.requestBuilder = requestBuilder;
    }

    /**
     * Specifies the cache strategy to be used.
     * If not specified then {@link CacheStrategy#SOURCE} will be used.
     */
    public ImageRequest setCacheStrategy(CacheStrategy strategy) {
        strategyApplied = true;
        // A null strategy throws NullPointerException here, because switching on a null enum
        // fails. The default branch only catches constants not listed above.
        switch (strategy) {
            case NONE:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                break;
            case SOURCE:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                break;
            case ALL:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                break;
            default:
                requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                break;
        }
        return this;
    }

    /**
     * Specifies the placeholder to be used while loading.
     */
    public ImageRequest setPlaceholder(int imageId) {
        requestBuilder.placeholder(imageId);
        return this;
    }

    /**
     * Same as setPlaceholder.
     */
    public ImageRequest placeholder(int imageId) {
        return setPlaceholder(imageId);
    }

    /**
     * Same as setCacheStrategy.
     */
    public ImageRequest cacheStrategy(CacheStrategy strategy) {
        return setCacheStrategy(strategy);
    }

    /**
     * Same as setCacheStrategy.
     */
    public ImageRequest diskCacheStrategy(CacheStrategy strategy) {
        return setCacheStrategy(strategy);
    }

    /**
     * Shows the image without the cross fade.
     */
    public ImageRequest dontAnimate() {
        requestBuilder.dontAnimate();
        return this;
    }

    /**
     * Starts an asynchronous load into the specified view.
     */
    public void into(ImageView imageView) {
        if (!this.strategyApplied) {
            requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        }
        requestBuilder.into(imageView);
    }
}
