/*
 * Saves one app through the detail activity's DAO in doInBackground. onPostExecute then returns
 * the app id as the "app_id" extra with RESULT_OK and finishes that activity.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.content.Intent;
import android.os.AsyncTask;

import com.dornemex.eas.eclite.model.AppInfo;

class AddAppTask extends AsyncTask<Void, Void, Void> {
	final AppDetailActivity	activity;
	final AppInfo			portalModel;

	AddAppTask(AppDetailActivity activity, AppInfo portalModel) {
		this.activity = activity;
		this.portalModel = portalModel;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.appDao.saveApp(portalModel);
		return null;
	}

	@Override
	protected void onPostExecute(Void results) {
		Intent data = new Intent();
		data.putExtra("app_id", String.valueOf(portalModel.getAppId()));
		activity.setResult(AppDetailActivity.RESULT_OK, data);
		activity.finish();
	}

}
