/*
 * Background task that keeps only the given paths that are non-empty and exist on disk, builds a
 * form POST for them through AttendanceApi and queues it on the limited network engine.
 * UploadCallback then reports the result to the owner. doInBackground returns as soon as the
 * request is queued.
 */
package com.meltelin.media;

import android.content.Context;
import android.os.AsyncTask;

import cz.msebera.android.httpclient.util.TextUtils;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UploadTask extends AsyncTask<Void, Void, Void>
{
	final FileTransferManager owner;
	final List files;
	final boolean isOriginal;
	final Context context;

	UploadTask(FileTransferManager owner, List files, boolean isOriginal, Context context)
	{
		this.owner = owner;
		this.files = files;
		this.isOriginal = isOriginal;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void[] params)
	{
		List<String> uploadFiles = new ArrayList<String>();
		Iterator iterator = files.iterator();
		// The loop ends when the iterator runs out; an empty filtered list is still sent.
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			String filePath = (String) iterator.next();
			if (!TextUtils.isEmpty(filePath))
			{
				File file = new File(filePath);
				if (file.exists())
				{
					uploadFiles.add(filePath);
				}
			}
		} while (true);
		FormPostRequest postRequest = AttendanceApi.uploadPicturesOpenFile((ArrayList) uploadFiles, isOriginal);
		postRequest.setPathPrefix("");
		postRequest.setAbsolute(true);
		NetworkManager.getInstance().getLimitedEngine().enqueue(postRequest, context, new UploadCallback(this));
		return null;
	}
}
