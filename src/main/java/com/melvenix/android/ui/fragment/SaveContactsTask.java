/*
 * Saves the given contact list through the activity's contactDao in AsyncTask's background thread,
 * so the database write stays off the UI thread; it returns no result.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import java.util.List;

class SaveContactsTask extends AsyncTask<Void, Void, Void> {
    final ColleagueFavFragmentActivity activity;
    final List contacts;
    SaveContactsTask(ColleagueFavFragmentActivity activity, List list) {this.activity = activity;this.contacts = list;}
    @Override
    protected Void doInBackground(Void... arg0) {
        activity.contactDao.saveColleagues(contacts);
        return null;
    }
}
