/*
 * Saves an app through the adapter's dao on a background thread. Then, on the main thread, it
 * returns RESULT_OK with the app id as the "app_id" string extra and finishes the hosting
 * Activity, so a completed add closes the screen.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.dornemex.eas.eclite.model.AppInfo;

class AppAddTask extends AsyncTask<Void, Void, Void> {

    final AppListAdapter adapter;
    final AppInfo appInfo;

    AppAddTask(AppListAdapter adapter, AppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    protected Void doInBackground(Void... params) {
        adapter.dao.saveApp(appInfo);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Intent intent = new Intent();
        intent.putExtra("app_id", String.valueOf(appInfo.getAppId()));
        ((Activity) adapter.mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) adapter.mContext).finish();
    }
}
