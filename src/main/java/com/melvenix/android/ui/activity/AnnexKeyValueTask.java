/*
 * Background task that writes one key/value pair through the activity's annexDao off the main
 * thread; it returns nothing and posts no result to the UI.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class AnnexKeyValueTask extends AsyncTask<Void, Void, Void> {
    final DownloadedAnnexActivity activity;
    final String key;
    final String value;

    AnnexKeyValueTask(DownloadedAnnexActivity activity, final String key, final String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    protected Void doInBackground(Void... params) {

        activity.annexDao.update(key, value);

        return null;
    }
}
