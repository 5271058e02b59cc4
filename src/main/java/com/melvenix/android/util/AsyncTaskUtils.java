/*
 * Starts an AsyncTask with the given params, choosing the executor by platform level; execute is
 * only an alias of executeTask.
 */
package com.melvenix.android.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

@SuppressLint({"NewApi"})
public final class AsyncTaskUtils {

	@SuppressLint({"NewApi"})
	public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task,
			Params... params) {
		// From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool executor
		// is chosen to let tasks run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}

	/**
	 * Same as executeTask.
	 */
	public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> task,
			Params... params) {
		executeTask(task, params);
	}
}
