/*
 * Carries an attachment together with its URL, file name and file path into an AsyncTask, whose
 * background step hands all four to the activity's annex DAO saveAttachment call. The four fields
 * are final, so reassigning the activity's own variables later does not change what an already
 * created task saves.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

import com.melvenix.android.model.FileAttachment;

class DownloadAttachmentSaveTask extends AsyncTask<Void, Void, Void> {

	final DownloadAttachmentActivity activity;
	final FileAttachment attachment;
	final String url;
	final String fileName;
	final String filePath;

	DownloadAttachmentSaveTask(DownloadAttachmentActivity activity,
			FileAttachment attachment, String url, String fileName,
			String filePath) {
		this.activity = activity;
		this.attachment = attachment;
		this.url = url;
		this.fileName = fileName;
		this.filePath = filePath;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.annexDao.saveAttachment(attachment, url, fileName, filePath);
		return null;
	}

}
