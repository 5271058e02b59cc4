/*
 * Makes the target view visible once its image has loaded. The start and cancel callbacks do
 * nothing, so a view that was hidden before loading stays hidden if the load is cancelled.
 */
package com.melvenix.android.ui.baseview.impl;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.glide.cache.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final TimelineItemView owner;
    
    ImageLoadListener(TimelineItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (null != view)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
