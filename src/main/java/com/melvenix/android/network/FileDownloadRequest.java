/*
 * Downloads a resource to a local path through a temporary sibling file. getOutputFile exposes
 * "<path>.tmp" as the file for the body, and onData renames that file to the target path. getUrl
 * returns the URL exactly as given.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;

import java.io.File;
import java.nio.ByteBuffer;

public class FileDownloadRequest extends JsonRequest {
	public String url;
	public String mPath;
	private File mFile;

	@Override
	public File getOutputFile() {
		return mFile;
	}

	public FileDownloadRequest(String url, String path) {
		this.url = url;
		mPath = path;
		// Example: path "/sdcard/a.apk" gives the temporary file "/sdcard/a.apk.tmp".
		mFile = new File(String.format("%s.tmp", mPath));
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void onFinish() {
		if (mFile != null) {
			mFile.delete();
			new File(mPath).delete();
		}
	}

	/**
	 * 将临时文件重命名为目标文件
	 */
	@Override
	public void onData(ByteBuffer buffer, String charset, com.melvenix.android.network.request.BaseRequest req,
			Object data) throws AbsException {
		File file = new File(mPath);
		mFile.renameTo(file);
	}

}
