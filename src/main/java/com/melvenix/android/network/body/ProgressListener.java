package com.melvenix.android.network.body;

/**
 * Receives the running count of written bytes and the expected total, after each write on the
 * writing thread.
 */
public interface ProgressListener {

	/**
	 * 进度更新时回调。
	 * 
	 * @param bytesWritten
	 * 			 已写入字节数。
	 * @param totalBytes
	 * 			 总字节数。
	 */
	public void onProgress(long bytesWritten,long totalBytes);
}
