/*
 * Saves an AppInfo through PortalAppDao off the main thread. On the main thread it then sets the
 * activity result to -1 (RESULT_OK), with the app id as string extra "app_id", and finishes the
 * activity.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.Intent;
import android.os.AsyncTask;

import com.melvenix.android.dao.PortalAppDao;
import com.dornemex.eas.eclite.model.AppInfo;

class SaveAppTask extends AsyncTask<Void, Void, Void> {
    final JsImpl jsImpl;
    final AppInfo portalModel;

    SaveAppTask(JsImpl jsImpl, AppInfo appInfo) {
        this.jsImpl = jsImpl;
        this.portalModel = appInfo;
    }

    @Override
    protected Void doInBackground(Void... params) {
        new PortalAppDao("").saveApp(this.portalModel);
        return null;
    }

    @Override
    protected void onPostExecute(Void empty) {
        Intent intent = new Intent();
        intent.putExtra("app_id", String.valueOf(this.portalModel.getAppId()));
        this.jsImpl.activity.setResult(-1, intent);
        this.jsImpl.activity.finish();
    }
}
