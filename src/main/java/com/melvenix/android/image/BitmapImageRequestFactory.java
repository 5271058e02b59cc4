package com.melvenix.android.image;

import com.bumptech.glide.d_2;

/**
 * Declare a factory for creating ImageRequest.
 */
public class BitmapImageRequestFactory extends BitmapImageRequest {
    private d_2 requestManager2;

    public BitmapImageRequestFactory(d_2 requestManager2) {
        super(requestManager2);
        this.requestManager2 = requestManager2;

    }

    /**
     * Each call wraps the result of requestManager2.rq() in a new DefaultImageRequest.
     */
    public DefaultImageRequest createDefaultRequest() {
        return new DefaultImageRequest(requestManager2.rq());
    }

}
