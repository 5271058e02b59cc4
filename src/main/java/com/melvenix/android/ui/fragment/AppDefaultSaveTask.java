/*
 * Saves a single app to the fragment's appDao off the main thread. It saves only when the app has
 * no default drawable id and its portal type is 1, and does nothing once finished.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.model.AppInfo;

class AppDefaultSaveTask extends AsyncTask<Void, Void, Void> {

	final XTApplicationFragment fragment;
	final AppInfo portalModel;

	AppDefaultSaveTask(XTApplicationFragment fragment, AppInfo portalModel) {
		this.fragment = fragment;
		this.portalModel = portalModel;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 如果不是默认图元就放入到本地数据库
		if (portalModel.getDefaultDrawableId() == null
				&& portalModel.getPortalType() == 1) {
			fragment.appDao.saveApp(portalModel);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

	}

}
