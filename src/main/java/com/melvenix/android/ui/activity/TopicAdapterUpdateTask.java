/*
 * Rewrites the stored topics in the background from the activity's allTopics list; onSuccess and
 * onFailure are empty, so nothing on screen reacts when the task ends.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;

class TopicAdapterUpdateTask extends AsyncTaskBase<Object> {

    final GetTopicsTimelineActivity activity;

    TopicAdapterUpdateTask(GetTopicsTimelineActivity activity, Object data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int action, Object data) {
    }

    @Override
    public void onFailure(int action, Object data, AbsException de) {
    }

    @Override
    public void doInBackground(Object data, Context context) throws AbsException {
        // Replace the stored topics with the current list
        activity.topicDao.deleteAll();
        // allTopics is read on the worker thread, so whatever list the field holds when the task
        // runs is what gets saved.
        activity.topicDao.saveAll(activity.allTopics);
    }
}
