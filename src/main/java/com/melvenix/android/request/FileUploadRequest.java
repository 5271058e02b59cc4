/*
 * Uploads one file as a multipart POST to /multipart/upload.json and stores the file id from the
 * reply's "result" field in mID. buildEntity chooses the file to send: JPEG and PNG go through
 * ImageUtils.compressImageFile, and other types are copied to a "<path>.tmp" file, kept in
 * tempFile. onData deletes tempFile before parsing, so the temporary file is removed only if
 * buildEntity ran before onData. A non-empty customName replaces the parent's path suffix.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.body.ProgressEntity;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.CommonUtils;

import oauth.signpost.c.RequestParameters;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传，mID 为服务器返回的文件ID，customName 为定制的路径后缀
 */
public class FileUploadRequest extends PostRequest {

	/**
	 * The key, name, path and contentType of this object drive every part added in buildEntity.
	 */
	public RequestParameters.FilePart uploadFile;
	/**
	 * The same object as uploadFile, under the name some callers read it by.
	 */
	public RequestParameters.FilePart params;
	/**
	 * Stays null if the reply cannot be decoded or lacks "result", because onData only prints
	 * those errors.
	 */
	public String mID;
	public String customName;//定制路径后缀
	
	public FileUploadRequest(RequestParameters.FilePart uploadFile) {
		this(uploadFile,null);
	}

	/**
	 * The FilePart is stored, not copied, so the default key set here is also seen by the caller's
	 * object.
	 */
	public FileUploadRequest(RequestParameters.FilePart uploadFile,String customName) {
		// The callers set no part name; the upload is sent as the part "file".
		if (CommonUtils.isEmptyOrNull(uploadFile.key)) {
			uploadFile.key = "file";
		}
		this.uploadFile = uploadFile;
		this.params = uploadFile;
		this.customName =customName;
	}

	@Override
	public RequestParameters getBodyParams() {
		return null;
	}

	@Override
	public String getUrl() {
		return "/multipart/upload.json";
	}

	@Override
	public HttpEntity buildEntity(Context context, RequestParameters postParams, ProgressListener listener) throws UnsupportedEncodingException {
		
	    /*
	     *  上传时使用临时文件，上传完成之后删除临时文件
	     */
	    
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.STRICT);
		builder.setCharset(Charset.forName("UTF-8"));
		// Only these two exact strings trigger compression; values such as "image/jpg" or
		// upper-case types take the copy branch.
		if ("image/jpeg".equals(uploadFile.contentType) || "image/png".equals(uploadFile.contentType)) {
			String path = ImageUtils.compressImageFile(context, new File(uploadFile.path));
			// When compression returns null, no part is added, and the entity is built with no
			// file in it.
			if(path != null){
				tempFile = new File(path);
				// When the compressed path equals the original, the source is copied to
				// "<path>.tmp" and the copy is sent; if the source is not writable or the copy
				// fails, tempFile is cleared and the original file is sent.
				if (tempFile != null && path.equals(uploadFile.path)) {
					File tmpFile = new File(String.format("%s.tmp", path));
					File srcFile = new File(path);
					tempFile = null;
					if (srcFile.canWrite()) {
						if (FileUtil.copyFile(srcFile, tmpFile)) {
							tempFile = tmpFile;
						}
					}
				}
				// The part's file name falls back to the original path's name, for example
				// "/sdcard/a.jpg" gives "a.jpg", even when a compressed or temporary file is the
				// one sent.
				builder.addPart(uploadFile.key, new FileBody(tempFile != null ? tempFile : new File(uploadFile.path), CommonUtils.isEmptyOrNull(uploadFile.name) ? new File(uploadFile.path).getName() : uploadFile.name, uploadFile.contentType, "utf-8"));
			}
		} else {
			File tmpFile = new File(String.format("%s.tmp", uploadFile.path));
			File srcFile = new File(uploadFile.path);
			// If copying fails, tempFile keeps any earlier value and no part is added.
			if (FileUtil.copyFile(srcFile, tmpFile)) {
				tempFile = tmpFile;
				builder.addPart(uploadFile.key, new FileBody(tempFile, CommonUtils.isEmptyOrNull(uploadFile.name) ? srcFile.getName() : uploadFile.name, uploadFile.contentType, "utf-8"));
			}
		}
		// Wrapping the multipart entity lets the listener receive upload progress.
		return new ProgressEntity(builder.build(), listener);
	}

	@Override
	public String getPathSuffix() {
		// A null or empty customName keeps the parent's suffix.
		return CommonUtils.isEmptyOrNull(customName)?super.getPathSuffix():customName;
	}
	
	/**
	 * Written in buildEntity and deleted in onData; it can point at the compressor's output or at
	 * a .tmp copy.
	 */
	private File tempFile;

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object data) {
		try {
		    String originalData;
		    // The delete runs before parsing, so the file is removed even when the reply is bad.
		    if (tempFile != null)
		        tempFile.delete();
			originalData = new String(buffer.array(), charset);
			JSONObject jo = new JSONObject(originalData);
			mID = (String) jo.getString("result");

		} catch (UnsupportedEncodingException e) {
		    
			e.printStackTrace();

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
}
