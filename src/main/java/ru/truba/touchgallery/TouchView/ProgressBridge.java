/*
 * Forwards stream progress to the task as a whole percent and ignores the byte counts; a percent
 * of 0.456 becomes 45.
 */
package ru.truba.touchgallery.TouchView;

class ProgressBridge implements ProgressInputStream.ProgressListener {
    final UrlTouchImageView.ProgressTask progressTask;

    ProgressBridge(UrlTouchImageView.ProgressTask progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public void onProgress(float percent, long bytesTransferred, long length) {
        progressTask.publishProgress((int) (percent * 100));
    }
}
