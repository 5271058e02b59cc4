package com.melvenix.android.image;

import com.bumptech.glide.BitmapTypeRequest;

/**
 * Declare a default request type for using default Glide pipeline.
 */
public class DefaultImageRequest extends ImageRequestCompat {

    /**
     * Adds nothing to ImageRequestCompat; it only names the type that createDefaultRequest
     * returns.
     */
    DefaultImageRequest(BitmapTypeRequest glideRequest) {
        super(glideRequest);
    }

}
