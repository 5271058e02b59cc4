/*
 * Calls saveIfAbsent on the activity's attachment DAO from AsyncTask's background thread, passing
 * whatever attachment the activity holds when the task runs.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class AttachmentDownloadTask extends AsyncTask<Void, Void, Void> {

	final DownloadAttachmentActivity activity;

	AttachmentDownloadTask(DownloadAttachmentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.attachmentDao.saveIfAbsent(activity.attachment);
		return null;
	}

}
