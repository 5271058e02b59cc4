/*
 * Loads the stored contacts off the main thread. Then, on the main thread, it replaces the
 * activity's contacts with them and refreshes the list and the selected grid.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.List;

class GetContactListRefreshTask extends AsyncTaskBase<Object> {
    final GetContactListActivity activity;
    /**
     * True asks for a network reload of the first page after the stored contacts are shown; false
     * ends paging at once.
     */
    final boolean refresh;
    List<UserInfo> list;

    GetContactListRefreshTask(GetContactListActivity activity, Object param, boolean refresh) {
        super(param);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int status, Object param) {
        // Requires contacts to exist already, since clear is called on it without a null check.
        this.activity.contacts.clear();
        this.activity.contacts.addAll(this.list);
        this.activity.notifyDataSetChanged();
        this.activity.refreshSelectedGrid();
        if (this.refresh) {
            this.activity.loadFirstPage();
        } else {
            this.activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        }

    }

    @Override
    public void onError(int status, Object param, AbsException e) {
        // A failed read ends paging and leaves the current contacts as they are.
        this.activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void doInBackground(Object param, Context context) throws AbsException {
        // Only read here: the shared contacts list changes on the main thread, in onSuccess,
        // where the adapter is told.
        this.list = this.activity.contactDao.queryAll();
    }

}
