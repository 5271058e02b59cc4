/*
 * Implements ImageLoadingListener with start, completion and cancellation handlers that do
 * nothing. A load given this listener leaves its view and bitmap untouched whatever it reports.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.glide.cache.ImageLoadingListener;

class ImageLoadListenerAdapter implements ImageLoadingListener {
    final PublicAccountHistoryAdapter adapter;

    ImageLoadListenerAdapter(final PublicAccountHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(final String imageUri, final View view) {
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap) {
    }

    @Override
    public void onLoadingCancelled(final String s, final View view) {
    }
}
