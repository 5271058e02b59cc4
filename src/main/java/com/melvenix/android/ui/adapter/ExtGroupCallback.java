/*
 * Callback handed to AsyncExecutor that casts the untyped run, fail and success arguments to
 * String and forwards them to typed hooks. The background and failure hooks do nothing, and
 * success only calls notifyDataSetChanged on the owning member list adapter.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class ExtGroupCallback extends  AsyncExecutor.Callback {
    final MemberListAdapter adapter;

    ExtGroupCallback(MemberListAdapter adapter) {
        this.adapter=adapter;
    }

    public void runInBackground(String param) throws AbsException {
    }

    public void handleFailure(String param, AbsException e) {
    }

    public void onSuccessResult(String result) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fail(Object param, AbsException e) {
        handleFailure((String) param, e);
    }

    @Override
    public void run(Object param) throws AbsException {
        runInBackground((String) param);
    }

    @Override
    public void success(Object result) {
        onSuccessResult((String) result);
    }
}
