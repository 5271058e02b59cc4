/*
 * Replaces the stored app list on a background thread. All saved app contents are cleared, then
 * the fragment's current apps are written back. Nothing is returned and no UI work follows.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

class RefreshDataTask extends AsyncTask<Void, Void, Void> {

    final ApplicationFragment fragment;

    RefreshDataTask(ApplicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.appDao.clearAll();
        fragment.appDao.saveAppContents(fragment.apps);
        return null;
    }

}
