// Stand-in for the background-task library (com.common.task), which no registry serves: the work is
// handed on to Android's own AsyncTask, run on the executor the caller gives.
package com.common.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * An AsyncTask over plain objects: doInBackground runs on the executor, progress and the result
 * come back on the main thread, and a cancelled task gets onCancelled instead of onPostExecute.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {

    public BackgroundTask() {
        super();
    }

    public final BackgroundTask executeOn(Executor executor, Object... params) {
        executeOnExecutor(executor, params);
        return this;
    }
}
