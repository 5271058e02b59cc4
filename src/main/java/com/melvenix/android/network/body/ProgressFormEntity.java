/*
 * URL-encoded form entity whose writeTo reports upload progress. It wraps the target stream in a
 * ProgressOutputStream that carries the listener and the encoded form's content length, then lets
 * the superclass write through it.
 */
package com.melvenix.android.network.body;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 
 * 在表单输出流中添加写出进度的实体类。
 * 
 */
public class ProgressFormEntity extends UrlEncodedFormEntity {

	/**
	 * 进度监听器。
	 */
	private final ProgressListener listener;
	
	/**
	 * {@link ProgressFormEntity}构造方法。
	 *  
	 * 
	 * @param parameters
	 * 				键值对参数。
	 * @param encoding
	 * 				 编码。
	 * @param listener
	 * 				进度监听器。
	 * @throws UnsupportedEncodingException
	 * 
	 */
	public ProgressFormEntity(List<? extends NameValuePair> parameters, String encoding,
			ProgressListener listener) throws UnsupportedEncodingException {
		super(parameters, encoding);
		this.listener = listener;
	}

	/*
	 * （非 Javadoc）
	 * @see cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity#writeTo(java.io.OutputStream)
	 */
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Unlike ProgressEntity, the stream is wrapped on every call, with no check for an
		// existing counting stream.
		super.writeTo(new ProgressOutputStream(outstream,listener,this.getContentLength()));
	}
}
