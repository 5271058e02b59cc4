/*
 * Runs file uploads and downloads in the background and turns their results into TransferEvent
 * notifications. uploadFiles hands paths to an UploadTask, whose UploadCallback runs the server
 * reply through parse and then notifies. downloadFile wraps a FileDownloader in a DownloadTask,
 * whose progress, error and success hooks notify. onDispatch passes an event on only when the
 * listener implements the matching interface, so an UploadListener gets no download events. Each
 * event has a fixed argument order that the notifiers and the casts in onDispatch share.
 */
package com.meltelin.media;

import android.content.Context;
import android.os.Message;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.exception.NetworkException;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.util.AsyncTaskUtils;
import com.dornemex.eas.eclite.download.FileDownloader;
import com.dornemex.eas.eclite.download.JobAsyncTask;
import com.dornemex.eas.eclite.download.Progress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileTransferManager extends WeakObservable<WeakObservable.ObservableListener, FileTransferManager.TransferEvent>
{
	/**
	 * Holds only the most recent download; each downloadFile call replaces it.
	 */
	private DownloadTask downloadTask ;

	public static enum TransferEvent
	{
		UPLOAD_FILE_TO_SERVER_SUCCESS, // 上传文件成功
		UPLOAD_FILE_TO_SERVER_FAIL, // 上传文件失败
		
		DOWNLOAD_FILE_SUCCESS ,  //下载文件成功
		DOWNLOAD_FILE_FILE , //下载文件失败
		DOWNLOAD_FILE_PROCESS //文件下载中
	}

	public interface UploadListener extends ObservableListener
	{
		void onUploadSuccess(String filePath, String fileId);

		void onUploadFailure(String errorMessage);
	}
	public interface DownloadListener2 extends ObservableListener
	{
		void onDownloadSuccess(String fileId, String filePath);

		void onDownloadFailure(String errorMessage);
		
		void onDownloadProgress(String fileId, int percent);
	}
	

	@Override
	protected void onDispatch(ObservableListener listener, TransferEvent flag, Object... objs)
	{
		// Argument layouts must match the notifiers: upload success is (name, fileId), download
		// success is (fileID, path), progress is (fileID, Integer percent) and download failure is
		// (error). A mismatch fails here with ClassCastException.
		switch (flag)
		{
		case UPLOAD_FILE_TO_SERVER_SUCCESS:
			if (listener instanceof UploadListener) {
				((UploadListener) listener).onUploadSuccess((String) objs[0], (String) objs[1]) ;
			}
			break;
			
		case UPLOAD_FILE_TO_SERVER_FAIL:
			if (listener instanceof UploadListener) {
				((UploadListener)listener).onUploadFailure("") ;
			}
			break ;
		case DOWNLOAD_FILE_SUCCESS:
			if (listener instanceof DownloadListener2) {
				( (DownloadListener2) listener).onDownloadSuccess((String) objs[0], (String) objs[1]) ;
			}
			break;
		case DOWNLOAD_FILE_FILE:
			if (listener instanceof DownloadListener2) {
				( (DownloadListener2) listener).onDownloadFailure((String) objs[0]) ;
			}
			break;
		case DOWNLOAD_FILE_PROCESS:
			if (listener instanceof DownloadListener2) {
				( (DownloadListener2) listener).onDownloadProgress((String) objs[0], (Integer) objs[1]) ;
			}
			break;
		default:
			break;
		}
	}

	public void uploadFiles(List<String> filePaths, boolean isOriginal,Context context) {
		UploadTask uploadTask = new UploadTask(this,filePaths , isOriginal , context) ;
		AsyncTaskUtils.executeTask(uploadTask, new Void[0]) ;
	}
	
	public void downloadFile(String fileId,Context context) {
		DocInfo fileInfo = new DocInfo();
		fileInfo.fileID = fileId ;
		// Only fileID is set on the DocInfo, and the same id is passed again as the downloader's
		// second argument.
		FileDownloader downloader = new FileDownloader(fileInfo, fileInfo.fileID, "/docrest/doc/user/downloadfile", context);
		this.downloadTask = new DownloadTask(downloader, fileInfo);
		this.downloadTask.execute();
	}

	/**
	 * Shortcut that always uploads with isOriginal set to true.
	 */
	public void uploadFileList(List<String> files,Context context)
	{
		uploadFiles(files, true,context);
	}
	
	@Override
	protected void handleUiMessage(Message msg)
	{

	}

	/**
	 * Expects an object holding a "data" array and builds one FileItem per element; null or empty
	 * input gives an empty list. A missing "data" key, invalid JSON or a non-object element
	 * (optJSONObject gives null, so parseFileInfo throws) all surface as NetworkException.
	 */
	protected List<FileItem> parse(String jsonString) throws NetworkException
	{
		List<FileItem> datas = new ArrayList<FileItem>();
		if (jsonString == null || jsonString.isEmpty()) return datas;
		try
		{
			JSONObject jsonObj = new JSONObject(jsonString);
			JSONArray arr = jsonObj.getJSONArray("data");
			if (null == arr || arr.length() <= 0)
			{
				return datas;
			}
			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject o = arr.optJSONObject(i);
				FileItem data = parseFileInfo(o);
				if (null != data)
				{
					datas.add(data);
				}
			}
		} catch (Exception e)
		{
			throw new NetworkException(e);
		}
		return datas;
	}
	private FileItem parseFileInfo(JSONObject jobj)
	{
		FileItem f = null;
		String fileId = jobj.optString("fileId");
		// Missing keys do not fail here; optString and optInt return their defaults.
		int length = jobj.optInt("length");
		String fileName = jobj.optString("fileName");
		String extension = getFileExtension(fileName);
		String date = jobj.optString("uploadDate");
		f = new FileItem(fileId, fileName, extension, length, date);
		return f;
	}

	/**
	 * Lower-cases the name and returns the text after the last dot, e.g. "Report.TAR.GZ" gives
	 * "gz". No dot, or a dot only at index 0 as in ".profile", gives an empty extension.
	 */
	private String getFileExtension(String fileName)
	{
		String name = fileName.toLowerCase();
		String extName = "";
		if (name.indexOf(".") > 0)
		{
			extName = name.substring(name.lastIndexOf('.') + 1, name.length());
		}
		return extName;
	}

	private class DownloadTask extends JobAsyncTask
	{
		DocInfo fileInfo;
		
		public DownloadTask(FileDownloader job, DocInfo fileInfo)
		{
			super(job);
			this.fileInfo = fileInfo;
		}

		@Override
		protected void onProgress(Progress value)
		{
			super.onProgress(value);
			// Multiplies as a long before dividing, e.g. 512 of 2048 bytes gives 51200 / 2048 =
			// 25.
			int lastProgress = (int) (value.getCurrent() * 100L / value.getTotal());
			notifyObservers(TransferEvent.DOWNLOAD_FILE_PROCESS , fileInfo.fileID, lastProgress) ;
		}
		
		@Override
		protected void onError(String error) {
			super.onError(error);
			notifyObservers(TransferEvent.DOWNLOAD_FILE_FILE, error) ;
		}
		
		@Override
		protected void onSuccess(Object result) {
			super.onSuccess(result);
			String path = ApiRequests.getTempFilePath(fileInfo) ;
			notifyObservers(TransferEvent.DOWNLOAD_FILE_SUCCESS , fileInfo.fileID, path) ;
		}
	}
}
