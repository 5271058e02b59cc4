package com.melvenix.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.f.a.c_2;
import com.bumptech.glide.f.b.g;

 final class BitmapTarget extends g<Bitmap> {
	 BitmapTarget(ImageLoaderUtils.BitmapLoadCallback loadCallback) {
        super();
		 this.callback = loadCallback;
    }

	final ImageLoaderUtils.BitmapLoadCallback callback;

    @Override
    public void onResourceReady(Bitmap resource, c_2<? super Bitmap> glideAnimation) {
         // Only successful loads reach the callback. With a null callback the bitmap is dropped.
         if(callback!=null) {
        	 callback.onBitmapLoaded(resource);
         }
    }
}
