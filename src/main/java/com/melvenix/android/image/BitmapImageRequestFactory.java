package com.melvenix.android.image;

import com.bumptech.glide.DrawableTypeRequest;

/**
 * Declare a factory for creating ImageRequest.
 */
public class BitmapImageRequestFactory extends BitmapImageRequest {
    private DrawableTypeRequest requestManager2;

    public BitmapImageRequestFactory(DrawableTypeRequest requestManager2) {
        super(requestManager2);
        this.requestManager2 = requestManager2;

    }

    /**
     * Each call wraps the result of requestManager2.asBitmap() in a new DefaultImageRequest.
     */
    public DefaultImageRequest createDefaultRequest() {
        return new DefaultImageRequest(requestManager2.asBitmap());
    }

    /**
     * Same as createDefaultRequest.
     */
    public DefaultImageRequest asBitmap() {
        return createDefaultRequest();
    }

}
