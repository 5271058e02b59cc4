/*
 * Loads today's sign records from the manager's SignDao on a background thread. It then reports
 * them, on the main thread, to the manager's listener as a success. The records pass through
 * manager.signs.
 */
package com.zenleMex.checkin.sync;

import android.os.AsyncTask;

class LoadSignsTask extends AsyncTask<Void, Void, Void> {
    final CheckInDataManager manager;

    LoadSignsTask(CheckInDataManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {

        manager.signs = manager.signDao.getTodaySigns();
        return null;
    }

    @Override
    protected void onPostExecute(Void signs) {
        super.onPostExecute(signs);
        manager.listener.onSignsResult(true, manager.signs);
    }
}
