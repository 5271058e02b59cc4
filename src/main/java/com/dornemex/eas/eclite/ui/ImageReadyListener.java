/*
 * Image-event listener for a SubsamplingScaleImageView that, once the view is ready, scales the
 * image to the view's width and sets zoom limits as multiples of that fit. All other events are
 * ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class ImageReadyListener implements SubsamplingScaleImageView.OnImageEventListener {
    final PublicAccountHistoryAdapter owner;
    final SubsamplingScaleImageView imageView;

    ImageReadyListener(PublicAccountHistoryAdapter owner, SubsamplingScaleImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded() {
    }

    @Override
    public void onReady() {
        // Base ratio is view width over source width: a 1080 px view showing a 540 px image gives
        // 2.0, so double-tap zoom is 4.0, max 8.0 and min 1.0.
        int widthP = imageView.getSWidth();
        imageView.getSHeight();
        int width = imageView.getWidth();
        imageView.getHeight();
        imageView.getCenter();
        // A source width of 0 makes every ratio Infinity or NaN through float division.
        imageView.setScaleAndCenter(1.0f * width / widthP, new PointF(0.0f, 0.0f));
        imageView.setDoubleTapZoomScale(2.0f * width / widthP);
        imageView.setMaxScale(4.0f * width / widthP);
        imageView.setMinScale(0.5f * width / widthP);
    }

    @Override
    public void onPreviewLoadError(Exception e) {
    }

    @Override
    public void onImageLoadError(Exception e) {
    }

    @Override
    public void onTileLoadError(Exception e) {
    }

    @Override
    public void onPreviewReleased() {
    }
}
