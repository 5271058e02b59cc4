/*
 * Downloads one URL over HTTP into a temporary file and then moves that file to its final path, as
 * a callback run by AsyncExecutor. run casts the Object it is given to the temporary path and
 * calls downloadFile. fail and success cast the same way and forward to onError and onSuccess,
 * which do nothing here. ImageUtils.downloadImage creates the task with the final path and hands
 * the executor downLocalPath + "tmp" alongside it.
 */
package com.dornemex.eas.eclite.ui.image.util;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

final class ImageDownloadTask extends AsyncExecutor.Callback {

	/**
	 * Final location the finished file is moved to; it is set once by the constructor.
	 */
	final String url;

	final String destPath;

	ImageDownloadTask(String url, String destPath) {
		this.url = url;
		this.destPath = destPath;
	}

	public void onError(String tmpPath,AbsException e) {
		
	}
	
	public void onSuccess(String desPath) {
			
	}
	
	public void downloadFile(final String desPath) throws AbsException {
		HttpClient client = HttpRemoter.getEmpRemoter().getHttpClient();
		try {
			URI uri = new URI(url);
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse response = client.execute(httpGet);
			int statu = response.getStatusLine().getStatusCode();
			// Any status other than 200 ends the download with nothing written and the connection
			// released, and no exception reaches the caller.
			if (statu != HttpStatus.SC_OK) {
				httpGet.abort();
				httpGet.releaseConnection();
				return;
			}
			byte[] bytes = EntityUtils.toByteArray(response.getEntity());
			// The parent folders are created first so that FileOutputStream can open the path.
			File file = new File(desPath);
			file.getParentFile().mkdirs();
			if (file.exists()) {
				file.delete();
			}
			file = new File(desPath);
			file.createNewFile();
			BufferedOutputStream bufferDataOut = null;
			try {
				bufferDataOut = new BufferedOutputStream(
						new FileOutputStream(desPath));
				bufferDataOut.write(bytes);
			} finally {
				if (bufferDataOut != null) {
					bufferDataOut.close();
				}
			}
			// The temporary file is moved to destPath only after all bytes are written and the
			// stream is closed.
			ApiRequests.moveFile(desPath, destPath);
		} catch (Exception e) {
			// Network, URI and file errors are all caught here and only logged.
			DebugLog.error(ImageUtils.TAG, "exception:" + e.getMessage());
		}
	}

	@Override
	public void fail(Object tmpPath, AbsException e) {
		onError((String) tmpPath,e);
	}

	@Override
	public void run(Object tmpPath) throws AbsException {
		downloadFile((String) tmpPath);
	}

	@Override
	public void success(Object tmpPath) {
		onSuccess((String) tmpPath);
	}

}
