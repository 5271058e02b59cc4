/*
 * Background task that replaces the stored contacts with the given list; its success and error
 * callbacks are empty, so the UI is not told the outcome.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;

import java.util.List;

class GetContactListLoadTask extends AsyncTaskBase<Object> {
    final GetContactListActivity activity;
    final List list;

    GetContactListLoadTask(GetContactListActivity activity, Object param, List list) {
        super(param);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSuccess(int status, Object param) {
    }

    @Override
    public void onError(int status, Object param, AbsException e) {
    }

    @Override
    public void doInBackground(Object param, Context context) throws AbsException {
        // Delete runs before save, so the store ends up holding exactly this list rather than old
        // rows plus new ones.
        this.activity.contactDao.deleteAll();
        this.activity.contactDao.saveAll(this.list);
    }

}
