/*
 * Converts a progress fraction into degrees for the circular progress indicator; a progress of
 * 0.25 becomes 90 and 1.0 becomes 360.
 */
package ru.truba.touchgallery.TouchView;

class ImageLoadProgressListener implements KDUrlTouchImageView.ProgressCallback {
    final KDUrlTouchImageView touchView;

    ImageLoadProgressListener(KDUrlTouchImageView kdUrlTouchImageView) {
        touchView = kdUrlTouchImageView;
    }

    @Override
    public void onProgress(float progress) {
        touchView.circleProgress.setProgress((int) (360 * progress));
    }
}
