/*
 * Starts a Glide request from a URL or a resource id with the stored Context and wraps it in a
 * BitmapImageRequestFactory for further options. Each load call replaces requestBuilder, so the
 * field holds only the latest request.
 */
package com.melvenix.android.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

public class ImageLoader {
    private Context mContext;
    private DrawableTypeRequest requestBuilder;

    public ImageLoader(Context mContext) {
        this.mContext = mContext;
    }

    public BitmapImageRequestFactory load(String url) {
        requestBuilder = Glide.with(mContext).load(url);
        return new BitmapImageRequestFactory(requestBuilder);
    }

    /**
     * Same as load(String).
     */
    public BitmapImageRequestFactory loadUrl(String url) {
        return load(url);
    }

    /**
     * Same as loadResource.
     */
    public BitmapImageRequestFactory load(Integer resourceId) {
        return loadResource(resourceId);
    }

    public BitmapImageRequestFactory loadResource(Integer resourceId) {
        requestBuilder = Glide.with(mContext).load(resourceId);
        return new BitmapImageRequestFactory(requestBuilder);
    }
}
