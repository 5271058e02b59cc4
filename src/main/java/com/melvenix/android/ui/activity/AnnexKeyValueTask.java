package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class AnnexKeyValueTask extends AsyncTask<Void, Void, Void> {
    final DownloadedAnnexActivity activity;
    final String key;
    final String value;

    AnnexKeyValueTask(DownloadedAnnexActivity activity, final String str1, final String str2) {
        this.activity = activity;
        this.key = str1;
        this.value = str2;
    }

    @Override
    protected Void doInBackground(Void... params) {

        activity.annexDao.update(key, value);

        return null;
    }
}
