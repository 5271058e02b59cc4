/*
 * Receives the upload POST reply for an UploadTask and notifies the owning FileTransferManager. A
 * reply that parses to at least one FileItem reports success with the first item's name and id. An
 * empty list, a parse error or a network failure reports UPLOAD_FILE_TO_SERVER_FAIL with no
 * arguments.
 */
package com.meltelin.media;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.exception.NetworkException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONObject;

class UploadCallback implements ResponseCallback<FormPostRequest>
{
	final UploadTask task;

	UploadCallback(UploadTask task)
	{
		this.task = task;
	}

	@Override
	public void onSuccess(int arg0, FormPostRequest formPostRequest)
	{
		JSONObject json = formPostRequest.jsonObject;
		try
		{
			List<FileItem> fileList = task.owner.parse(json.toString());
			if (fileList != null && fileList.size() > 0)
			{
				// Only the first item is reported, even when several files were sent.
				task.owner.notifyObservers(FileTransferManager.TransferEvent.UPLOAD_FILE_TO_SERVER_SUCCESS , fileList.get(0).getFileName(), fileList.get(0).getFileId());
			}else {
				task.owner.notifyObservers(FileTransferManager.TransferEvent.UPLOAD_FILE_TO_SERVER_FAIL);
			}
		} catch (NetworkException e)
		{
			e.printStackTrace();
			task.owner.notifyObservers(FileTransferManager.TransferEvent.UPLOAD_FILE_TO_SERVER_FAIL);
		}
	}

	@Override
	public void onFail(int arg0, FormPostRequest arg1, AbsException arg2)
	{
		task.owner.notifyObservers(FileTransferManager.TransferEvent.UPLOAD_FILE_TO_SERVER_FAIL);
	}

}
