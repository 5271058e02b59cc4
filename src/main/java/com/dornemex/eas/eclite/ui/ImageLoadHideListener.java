/*
 * Swaps a loading placeholder for the loaded image. Completion hides the placeholder and shows the
 * target view; cancellation hides the placeholder and leaves the target as it was.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.glide.cache.ImageLoadingListener;

class ImageLoadHideListener implements ImageLoadingListener {
    final PublicAccountHistoryAdapter adapter;
    final View loadingView;
    
    ImageLoadHideListener(PublicAccountHistoryAdapter adapter, final View loadingView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.loadingView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Unlike completion, this leaves the target view's visibility untouched.
        this.loadingView.setVisibility(View.GONE);
    }
}
