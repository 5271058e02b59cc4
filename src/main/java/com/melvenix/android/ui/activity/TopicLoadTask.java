/*
 * Loads all stored topics in the background into the activity's allTopics and topics, which then
 * share one list. On success, it notifies the adapter and then either starts a refresh or sets the
 * footer to TheEnd.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.view.LoadingFooter;

class TopicLoadTask extends AsyncTaskBase<Object> {

    final GetTopicsTimelineActivity activity;
    /**
     * When true, the stored list is shown first and refresh is called after it; when false, the
     * footer is set to TheEnd.
     */
    final boolean refreshOnSuccess;

    TopicLoadTask(GetTopicsTimelineActivity activity, Object data, boolean refreshonsuccess) {
        super(data);
        this.activity = activity;
        this.refreshOnSuccess = refreshonsuccess;
    }

    @Override
    public void onSuccess(int action, Object data) {
        activity.notifyDataSetChanged();
        if (refreshOnSuccess) {
            activity.refresh();
        } else {
            activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        }
    }

    @Override
    public void onFailure(int action, Object data, AbsException de) {
        // A failed load leaves both lists as they were and only sets the footer to TheEnd.
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void doInBackground(Object data, Context context) throws AbsException {
        activity.allTopics = activity.topicDao.queryAll();
        // Both fields now point to the same list, so later changes through topics also show in
        // allTopics.
        activity.topics = activity.allTopics;
    }
}
