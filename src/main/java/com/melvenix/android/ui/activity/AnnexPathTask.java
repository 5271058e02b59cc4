/*
 * Background task that passes the stored file path to the attachment DAO's deleteByFileId off the
 * main thread, returning no result to the UI.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class AnnexPathTask extends AsyncTask<Void, Void, Void> {
    final DownloadedAnnexActivity activity;
    final String filePath;

    AnnexPathTask(DownloadedAnnexActivity activity, final String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    protected Void doInBackground(Void... params) {

        activity.attachmentDao.deleteByFileId(filePath);

        return null;
    }


}
