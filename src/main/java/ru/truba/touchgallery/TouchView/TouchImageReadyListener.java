/*
 * Responds only when the subsampling view becomes ready; the error, preview-release and
 * image-loaded callbacks do nothing. onReady derives every scale from the ratio of view width to
 * source width, so a factor of 1.0 times that ratio fits the image to the view's width.
 */
package ru.truba.touchgallery.TouchView;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class TouchImageReadyListener implements SubsamplingScaleImageView.OnImageEventListener {
    final KDUrlTouchImageView touchView;

    TouchImageReadyListener(KDUrlTouchImageView kdUrlTouchImageView) {
        touchView = kdUrlTouchImageView;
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

    @Override
    public void onImageLoaded() {
        // The scales are set once the view is ready; a loaded image changes nothing further.
    }

    @Override
    public void onReady() {
        int sWidth = touchView.subsamplingImageView.getSWidth();
        int sHeight = touchView.subsamplingImageView.getSHeight();
        int sViewWidth = touchView.subsamplingImageView.getWidth();
        int sViewHeight = touchView.subsamplingImageView.getHeight();
        PointF center = touchView.subsamplingImageView.getCenter();
        // With a 1080-pixel-wide view and a 2160-pixel-wide source the ratio is 0.5. That gives an
        // initial scale of 0.5 centred on source point (0,0), a double-tap scale of 1.0, a maximum
        // of 2.0 and a minimum of 0.25.
        touchView.subsamplingImageView.setScaleAndCenter(1.0f * sViewWidth / sWidth, new PointF(0, 0));
        touchView.subsamplingImageView.setDoubleTapZoomScale(2.0f * sViewWidth / sWidth);
        touchView.subsamplingImageView.setMaxScale(4.0f * sViewWidth / sWidth);
        touchView.subsamplingImageView.setMinScale(0.5f * sViewWidth / sWidth);
    }
}
