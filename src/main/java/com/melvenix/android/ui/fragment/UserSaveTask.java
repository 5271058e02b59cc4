package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

/**
 * Saves the activity's current user through its userDao in doInBackground, which runs off the UI
 * thread. It has no progress or result.
 */
class UserSaveTask extends AsyncTask<Void, Void, Void> {
    final UserInfoFragmentActivity activity;

    UserSaveTask(UserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // activity.user is read when the task runs, not when it is created.
        activity.userDao.saveInfo(activity.user);
        return null;
    }
}
