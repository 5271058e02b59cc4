/*
 * Adapts the untyped AsyncExecutor.Callback to String-typed hooks. run, success and fail each cast
 * their Object argument to String and forward it to handleRun, handleSuccess or handleFailure,
 * whose bodies here are empty. It also keeps the LoadDataClickListener that created it.
 */
package com.melvenix.android.push;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor;

class LoadDataCallback extends AsyncExecutor.Callback {

	final LoadDataClickListener parent;

	LoadDataCallback(LoadDataClickListener parent) {

		this.parent = parent;
	}

	public void handleFailure(String data, AbsException e) {

	}

	public void handleSuccess(String source) {

	}

	public void handleRun(String data) throws AbsException {

	}

	@Override
	public void fail(Object o, AbsException e) {
		// A non-String argument throws ClassCastException here, while null passes through the
		// cast.
		handleFailure((String) o, e);
	}

	@Override
	public void run(Object o) throws AbsException {
		handleRun((String) o);
	}

	@Override
	public void success(Object o) {
		handleSuccess((String) o);
	}

}
