/*
 * Replaces the networks stored by the fragment's DAO with the fragment's current networkGroups off
 * the main thread, deleting all rows before inserting the new ones; onPostExecute adds nothing
 * beyond the base call.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

class NetworksLoadTask extends AsyncTask<Void, Void, Void> {
    final NetworkAllFragment fragment;

    NetworksLoadTask(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.networkDao.deleteAll();
        fragment.networkDao.insertAll(fragment.networkGroups);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
