/*
 * Fills the activity's draft list from the DAO and refreshes the list view. run queries all drafts
 * and sorts them into draftList, and success then notifies the adapter. A failure is passed to an
 * empty handler and ignored.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.dao.StatusDraftDao;
import com.melvenix.android.model.Draft;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;

import java.util.List;

class DraftLoadCallback extends Callback
{
    final StatusDraftActivity activity;

    DraftLoadCallback(StatusDraftActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void fail(Object receipt, AbsException exception)
    {
        // The receipt is cast to StatusDraftDao, but loading reads activity.draftDao instead.
        onLoadFailed((StatusDraftDao)receipt, exception);
    }

    public void notifyAdapterChanged(StatusDraftDao statusDraftDao)
    {
        activity.draftAdapter.notifyDataSetChanged();
    }

    public void onLoadFailed(StatusDraftDao statusDraftDao, AbsException exception)
    {
    }

    public void loadDrafts(StatusDraftDao statusDraftDao) throws AbsException {
        List<Draft> drafts = activity.draftDao.queryAll();
        // A null or empty query leaves the list as it is; results are appended to whatever the
        // list already holds and then re-sorted.
        if ((drafts != null) && (drafts.size() > 0)) {
            activity.draftList.addAll(drafts);
            activity.sortDrafts(activity.draftList);
        }
    }

    public void run(Object receipt) throws AbsException {
        loadDrafts((StatusDraftDao)receipt);
    }

    /**
     * success only notifies the adapter, because run already changed the list.
     */
    public void success(Object receipt) {
        notifyAdapterChanged((StatusDraftDao)receipt);
    }
}
