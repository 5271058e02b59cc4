/*
 * A BufferedInputStream that counts the bytes returned by read(byte[], int, int). After each such
 * call, including the one at end of stream, it reports the running fraction of a caller-given
 * total to an optional listener. The total is taken as given and not checked against the real
 * length.
 */
package ru.truba.touchgallery.TouchView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends BufferedInputStream {
	
	protected long mBytesReaded;

	protected long mBytesTotal;

	protected ProgressListener mProgressListener;

	public ProgressInputStream(InputStream in, int size, long totalBytes) {
		super(in, size);
		mBytesTotal = totalBytes;
		mBytesReaded = 0;
	}

	public void setProgressListener(ProgressListener progressListener) {
		mProgressListener = progressListener;
	}

	@Override
	public synchronized int read(byte[] buffer, int offset, int count)
			throws IOException {
		int read = super.read(buffer, offset, count);
		// End of stream returns -1, which is not added, so the count stays at its last value.
		if (read > 0) {
			mBytesReaded += read;
		}
		if (mProgressListener != null) {
			mProgressListener.onProgress((float) mBytesReaded * 1.0f
					/ (float) mBytesTotal, mBytesReaded, mBytesTotal);
		}

		return read;
	}

	public interface ProgressListener {
		public void onProgress(float percent, long bytesRead,
				long totalBtyes);
	}

}
