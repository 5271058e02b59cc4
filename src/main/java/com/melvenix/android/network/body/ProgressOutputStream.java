/*
 * Output stream filter that counts the bytes passed to the underlying stream. After each write it
 * calls the listener with the running count and the fixed total given at construction.
 */
package com.melvenix.android.network.body;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

	/**
	 * 进度监听器。
	 */
	private final ProgressListener listener;
	
	/**
	 * 已写入字节数。
	 */
	private long bytesWritten;
	
	/**
	 * 总字节数。
	 */
	private long totalBytes;
	
	/**
	 * {@link ProgressOutputStream}构造方法。
	 * 
	 * @param out
	 * 			 输出流。
	 * @param listener
	 * 			  进度监听器。
	 */
	public ProgressOutputStream(OutputStream out,
			final ProgressListener listener,long totalBytes) {
		super(out);
		this.listener = listener;
		this.bytesWritten = 0;
		this.totalBytes = totalBytes;
	}

	/*
	 * （非 Javadoc）
	 * @see  java.io.FilterOutputStream#write(int)
	 */
	@Override
	public void write(int oneByte) throws IOException {
		this.out.write(oneByte);
		this.bytesWritten++;
		if(listener != null){
			listener.onProgress(bytesWritten,totalBytes);
		}
	}

	/*
	 * （非 Javadoc）
	 * @see  java.io.FilterOutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] buffer, int offset, int length)
			throws IOException {
		// Bulk writes go straight to out and are counted once, avoiding FilterOutputStream's
		// per-byte path; a null listener only disables the callback, not the counting.
		this.out.write(buffer, offset, length);
		this.bytesWritten += length;
		if(listener != null){
			listener.onProgress(bytesWritten,totalBytes);
		}
	}
	
	
}
