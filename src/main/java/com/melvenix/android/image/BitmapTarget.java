/*
 * A Glide target that passes each loaded bitmap to a BitmapLoadCallback. A null callback turns
 * delivery into a no-op, and no view or size handling is involved.
 */
package com.melvenix.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

 final class BitmapTarget extends SimpleTarget<Bitmap> {
	 BitmapTarget(ImageLoaderUtils.BitmapLoadCallback loadCallback) {
        super();
		 this.callback = loadCallback;
    }

	final ImageLoaderUtils.BitmapLoadCallback callback;

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
         if(callback!=null) {
        	 callback.onBitmapLoaded(resource);
         }
    }
}
