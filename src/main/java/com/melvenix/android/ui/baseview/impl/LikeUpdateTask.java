/*
 * Writes the settled like state of a status off the UI thread. It runs from LikeResponseCallback
 * after a successful request, passing the status's current flag to updateLiked and storing the
 * item in the timeline DAO when one exists.
 */
package com.melvenix.android.ui.baseview.impl;

import android.os.AsyncTask;

class LikeUpdateTask extends AsyncTask<Object, Object, Object> {
	
	final LikeResponseCallback callback;
	
	LikeUpdateTask(LikeResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Runs in doInBackground, so this call and the DAO write happen off the main thread. With
		// no DAO only updateLiked runs.
		callback.status.updateLiked(callback.status.isLiked);
		if (callback.timelineItem.timelineDao != null) {
			callback.timelineItem.timelineDao.updateItem(callback.status);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

}
