/*
 * Tells the grid's MediaGridListener, when one is set, that a photo thumbnail finished loading.
 * MediaGridAdapter.getView passes a new instance to each image load, and start or cancel events
 * are ignored.
 */
package com.melvenix.android.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.glide.cache.ImageLoadingListener;

class MediaLoadCallback implements ImageLoadingListener {
    final MediaGridAdapter owner;

    MediaLoadCallback(MediaGridAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (owner.loadListener != null) {
            owner.loadListener.onLoaded();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
