/*
 * Passes ProgressInputStream reports on to an ImageLoadTask, turning the 0..1 fraction into a
 * whole percent; e.g. 0.457 becomes 45 after truncation.
 */
package ru.truba.touchgallery.TouchView;

class ProgressForwarder implements ProgressInputStream.ProgressListener {

	final FileTouchImageView.ImageLoadTask progressCallback;

	ProgressForwarder(FileTouchImageView.ImageLoadTask progressCallback) {
		this.progressCallback = progressCallback;
	}

	@Override
	public void onProgress(float percent, long numBytesRead, long totalBytes) {
		progressCallback.publishProgress(new Integer[]{(int) (percent * 100)});
	}
}
