/*
 * Shows a full-size image preview once the image load is ready. It looks up the file Glide cached
 * under url and shows it in the SubsamplingScaleImageView, or shows the no_photo drawable when
 * none is cached. It then makes the view visible and dismisses the loading dialog. The delivered
 * bitmap itself is not drawn, and the other load callbacks do nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melvenix.android.glide.common.GlideCacheUtil;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

class SubsamplingImageCallback implements ImageLoaderUtils.ImageLoadCallback {
    final String url;
    final SubsamplingScaleImageView scaleImageView;
    final PublicAccountHistoryAdapter adapter;

    SubsamplingImageCallback(final PublicAccountHistoryAdapter adapter, final String url, final SubsamplingScaleImageView scaleImageView) {
        this.adapter = adapter;
        this.url = url;
        this.scaleImageView = scaleImageView;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadStop() {
    }

    @Override
    public void onLoadReset() {
    }

    @Override
    public void onProgress(final long loaded, final long total) {
    }

    @Override
    public void onResourceReady(final Bitmap bitmap, final com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        // Show the cached original file when present, otherwise a placeholder
        if (GlideCacheUtil.getCacheFileForKey(this.adapter.activity, this.url) != null) {
            // The cache is looked up a second time here to build the path, so the entry must still
            // be present after the check above.
            this.scaleImageView.setImage(ImageSource.uri(GlideCacheUtil.getCacheFileForKey(this.adapter.activity, this.url).getAbsolutePath()));
        }
        else {
            this.scaleImageView.setImage(ImageSource.resource(R.drawable.no_photo));
        }
        this.scaleImageView.setVisibility(View.VISIBLE);
        LoadingDialog.getInstance().dismiss();
    }
}
