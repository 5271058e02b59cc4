/*
 * Wraps an HttpEntity so that writing it reports the running count of bytes written to a
 * ProgressListener. writeTo hands the wrapped entity a counting stream whose total is this
 * entity's content length. The nested stream passes each write to the real stream, then updates
 * its count and notifies the listener.
 */
package com.melvenix.android.network.body;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.HttpEntityWrapper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 在流中添加写出进度的实体类。
 * 
 */
public class ProgressEntity extends HttpEntityWrapper {

	/**
	 * 进度监听器。
	 */
	private final ProgressListener listener;
	
	/**
	 * {@link ProgressEntity}构造方法。
	 * 
	 * @param entity
	 * 			   HTTP POST 实体类。
	 * @param listener
	 * 			  上传进度监听器。
	 */
	public ProgressEntity(HttpEntity entity,
			final ProgressListener listener) {
		super(entity);
		this.listener = listener;
	}


	/*
	 * （非 Javadoc）
	 * @see cz.msebera.android.httpclient.entity.HttpEntityWrapper#writeTo(java.io.OutputStream)
	 */
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		 // An already counting stream is reused rather than wrapped again, so nested progress
		 // entities do not count the same bytes twice. The total comes from getContentLength,
		 // which for a wrapper is the inner entity's length and may be negative when unknown.
		 wrappedEntity.writeTo((outstream instanceof CountingOutputStream) ? outstream
		                 : new CountingOutputStream(outstream, listener,this.getContentLength()));
	}

	 /**
     * 一个CountOutputStream每写一次，就把当前写的数据长度返回给调用者。
     */
    static class CountingOutputStream extends FilterOutputStream {

        /**
         * 进度监听器。
         */
        private final ProgressListener listener;

        /**
         * 已写入的字节数。
         */
        private long bytesWritten;
        /**
         * 总字节数。
         */
        private long totalBytes;
        /**
         * {@link CountingOutputStream}构造方法。
         * 
         * @param out
         * 			输出流。
         * @param listener
         * 			  进度监听器。
         */
        CountingOutputStream(final OutputStream out,final ProgressListener listener,long totalBytes) {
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
            out.write(oneByte);
            this.bytesWritten++;
            if (this.listener != null) {
                this.listener.onProgress(this.bytesWritten,totalBytes);
            }
        }

        /*
		 * （非 Javadoc）
		 * @see  java.io.FilterOutputStream#write(byte[], int, int)
		 */
        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // Overridden so the whole slice goes to out in one call; FilterOutputStream's default
            // would loop through write(int), one byte and one callback at a time. write(byte[])
            // also ends up here through the inherited method.
            out.write(buffer, offset, length);
            this.bytesWritten += length;
            if (this.listener != null) {
                this.listener.onProgress(this.bytesWritten,totalBytes);
            }
        }

    }
}
