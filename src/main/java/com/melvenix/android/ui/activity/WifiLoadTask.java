/*
 * It reads activity.signRecords when doInBackground runs, not at construction, so the list saved
 * is whatever the activity holds at that moment.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

/**
 * 在后台用当前签到记录替换本地缓存
 *
 */
class WifiLoadTask extends AsyncTask<Void, Void, Void> {
    final MobileCheckInActivity activity;

    WifiLoadTask(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // deleteAll runs first so the saved records replace the stored rows rather than being
        // added to them.
        activity.checkinDao.deleteAll();
        activity.checkinDao.saveAll(activity.signRecords);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
